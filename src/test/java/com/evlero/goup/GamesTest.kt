/*
 * Drives the game list screens against the backend replacement. GameScreenTest lays out
 * recycleGames so rows have views, and reads the latest dialog. It calls the backend over HTTP to
 * set up or check state. It steps the game screen's self-reposting play timer by hand with playFor
 * instead of idling. GamesTest uses these on GamesActivity's five rows: free play, coin purchases,
 * hearts, the preview and shortcut, links to other screens, the login demand on a visitor, and the
 * level dialog.
 */
package com.evlero.goup

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZVideoPlayer
import com.evlero.goup.ui.activity.FavouriteActivity
import com.evlero.goup.ui.activity.GameNameActivity
import com.evlero.goup.ui.activity.GamesActivity
import com.evlero.goup.ui.activity.LoginActivity
import com.evlero.goup.ui.activity.OffersActivity
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.net.URL
import java.time.Duration

/** Helpers for the game list screens: rows of recycleGames, the latest dialog, and direct calls to the backend. */
abstract class GameScreenTest : AppTest() {
    /**
     * Must match the port Backend.start uses in AppTest, since game links and shortcut extras are
     * compared against it.
     */
    val server = "http://127.0.0.1:8080/"

    /**
     * The list is measured and laid out 20000 pixels tall, so rows past a normal screen height
     * also get view holders before one is looked up.
     */
    fun Activity.row(i: Int): View = findViewById<RecyclerView>(R.id.recycleGames).run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Counts adapter items, not laid-out rows, so it works before any layout.
     */
    fun Activity.rows() = findViewById<RecyclerView>(R.id.recycleGames).adapter!!.itemCount

    /** Long-presses row [i] for its preview, then binds that row's holder to row [to], as scrolling reuses it. */
    fun Activity.assertPreviewGoneWhenRowIsReused(i: Int, to: Int) {
        row(i).performLongClick()
        val list = findViewById<RecyclerView>(R.id.recycleGames)
        val holder = list.findViewHolderForAdapterPosition(i)!!
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, to)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.imageGames).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.videoplayer).visibility)
    }

    fun View.click(id: Int) = findViewById<View>(id).performClick()

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Drawables inflated from the same resource share a constant state, so equality means the
     * filled heart is shown.
     */
    fun View.hearted() = findViewById<ImageView>(R.id.imageFavourtite).drawable.constantState ==
            AppCompatResources.getDrawable(context, R.drawable.ic_favorite)!!.constantState

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Null when the latest dialog has no textMessage view, as with plain alert dialogs.
     */
    fun dialogText() = dialog().findViewById<TextView>(R.id.textMessage)?.text?.toString()

    /**
     * Works only when the latest dialog is an androidx AlertDialog; any other kind fails the cast.
     */
    fun confirm() = (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Peeks without consuming, so waitUntil can poll it repeatedly; nextStartedActivity would
     * remove the intent on the first call.
     */
    fun started(a: Activity): Intent? = shadowOf(a).peekNextStartedActivity()

    /**
     * A blocking HTTP call from the test thread straight to the backend, bypassing the app.
     */
    fun ask(call: String) = URL(server + call).readText()

    /**
     * The trailing comma makes the match exact. A check for 6207 cannot succeed on a total such as
     * 62070.
     */
    fun hasTotal(user: Int, points: Int) = ask("get_user_information.php?user_id=$user").contains("\"total_points\":$points,")

    /** Opens the game screen without idling the main looper: its play timer reposts itself at once. */
    fun playGame(intent: Intent): GameNameActivity = Robolectric.buildActivity(GameNameActivity::class.java, intent).create().start().postCreate(null).resume().get()

    /**
     * Advances the clock, then runs up to 50 queued tasks one at a time, because idling would keep
     * running the timer's reposts.
     */
    fun playFor(seconds: Long) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        repeat(50) { shadowOf(Looper.getMainLooper()).runOneTask() }
    }

    fun GameNameActivity.back(button: Int) {
        onBackPressed()
        (dialog() as AlertDialog).getButton(button).performClick()
        // Zero seconds only runs the tasks the button click queued, without adding play time.
        playFor(0)
    }

    /** Exit must also stop the play timer, or the main looper never idles again. */
    fun GameNameActivity.exit() {
        back(DialogInterface.BUTTON_POSITIVE)
        assertTrue(isFinishing)
        assertFalse(handler!!.hasCallbacks(runnable))
    }
}

class GamesTest : GameScreenTest() {

    /**
     * Every test starts from the full list of five games loaded from the backend.
     */
    private fun games(): GamesActivity = launch<GamesActivity>().also { a -> waitUntil("games") { a.rows() == 5 } }

    @Test
    fun freeGamePlaysAfterTheInterstitialAndReturnShowsPointsToNextLevel() {
        loginAs(1)
        val games = games()
        assertEquals("سباق السيارات", games.row(0).text(R.id.textName))
        games.row(0).click(R.id.linGames)
        waitUntil("game screen") { started(games) != null }
        val play = started(games)!!
        assertEquals(GameNameActivity::class.java.name, play.component!!.className)
        assertEquals(server + "game/1", play.getStringExtra("link"))
        // The game intent is consumed here, so the assertNull below sees only what the ad click
        // starts.
        shadowOf(games).nextStartedActivity
        // The interstitial is reached through its private field, and its listener is called
        // directly to simulate a click on the ad.
        games.field<InterstitialAd>("mInterstitialAd").adListener.onAdClicked()
        assertNull(started(games)) // a click on the ad opens no second game
        shadowOf(games).receiveResult(play, Activity.RESULT_OK, Intent())
        waitUntil("level dialog") { dialogText()?.contains("6200 وينقصك3800 ") == true }
    }

    @Test
    fun lockedGameIsBoughtWithCoinsOrRefusedWithTheServerMessage() {
        loginAs(1)
        val games = games()
        games.row(3).click(R.id.linGames)
        assertEquals("هل تريد فتح هذه اللعبة سعر هذه اللعبه 80 عملة", dialogText())
        dialog().findViewById<View>(R.id.okText).performClick()
        // User 1 holds 300 coins. 300 − 80 = 220, the amount the server's message reports.
        waitUntil("purchase") { dialogText() == "Game unlocked, 220 coins left" }
        assertEquals(View.GONE, games.row(3).findViewById<View>(R.id.textPrice).visibility)
        games.row(4).click(R.id.linGames)
        dialog().findViewById<View>(R.id.okText).performClick()
        // Row 4 costs 500, more than the 220 left, so the server refuses and the price stays
        // shown.
        waitUntil("refusal") { dialogText() == "Not enough coins: the game costs 500, you have 220" }
        assertEquals(View.VISIBLE, games.row(4).findViewById<View>(R.id.textPrice).visibility)
    }

    @Test
    fun heartTogglesFavourite() {
        loginAs(1)
        val games = games()
        // Row 1 starts unliked and row 0 starts liked, so one click on each toggles in both
        // directions.
        games.row(1).click(R.id.imageFavourtite)
        waitUntil("liked") { games.row(1).hearted() }
        assertEquals("Added to favourites", toast())
        games.row(0).click(R.id.imageFavourtite)
        waitUntil("unliked") { !games.row(0).hearted() }
        assertEquals("Removed from favourites", toast())
    }

    @Test
    fun longPressPlaysPreviewAndPinMakesShortcut() {
        val games = games()
        val row = games.row(1)
        // The long press swaps the row's image for a video player with the preview URL.
        row.performLongClick()
        val video = row.findViewById<JZVideoPlayer>(R.id.videoplayer)
        assertEquals(View.VISIBLE, video.visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.imageGames).visibility)
        assertEquals(server + "img/4caf50.png", video.currentUrl)
        row.click(R.id.animationPin)
        confirm()
        waitUntil("shortcut") { toast() == "تم انشاء اختصار لهذه اللعبه بنجاح" }
        val cut = games.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single()
        // Row 1 is product 2, and the shortcut uses the product id and carries the game link as
        // its extra.
        assertEquals("2", cut.id)
        assertEquals(server + "game/2", cut.intent!!.getStringExtra("link"))
        games.assertPreviewGoneWhenRowIsReused(1, 2)
    }

    @Test
    fun linksOpenFavouritesAndOffers() {
        val games = games()
        games.findViewById<View>(R.id.imageFav).performClick()
        assertEquals(FavouriteActivity::class.java.name, shadowOf(games).nextStartedActivity.component!!.className)
        games.findViewById<View>(R.id.imgGift).performClick()
        assertEquals(OffersActivity::class.java.name, shadowOf(games).nextStartedActivity.component!!.className)
    }

    @Test
    fun lockedGameAsksLoggedOutVisitorToLogInAndBuysNothing() {
        // A fresh visitor account is registered on the backend, and its id is read from the
        // response.
        val visitor = Regex("\"ID\":(\\d+)").find(ask("register_visitor.php"))!!.groupValues[1]
        // Only USER_ID is stored, without Is_Login, so the app treats the user as logged out.
        prefs.edit().putInt("USER_ID", visitor.toInt()).commit()
        // A locked game is made a favourite, so the favourites screen also has a locked row to
        // try.
        ask("add_favorite.php?user_id=$visitor&pro_id=4&type=like")
        val games = games()
        val offers = launch<OffersActivity>().also { a -> waitUntil("offers") { a.rows() == 2 } }
        val fav = launch<FavouriteActivity>().also { a -> waitUntil("favourites") { a.rows() == 1 } }
        // Each pair gives the screen and the index of a locked row on it.
        for ((screen, locked) in listOf(games to 2, offers to 0, fav to 0)) {
            screen.row(locked).click(R.id.linGames)
            assertEquals(screen.getString(R.string.showlogin), dialog().findViewById<TextView>(android.R.id.message).text)
            confirm()
            waitUntil("login") { started(screen) != null }
            assertEquals(LoginActivity::class.java.name, started(screen)!!.component!!.className)
        }
        // The visitor's coins are still 100, so no screen bought anything before asking for a
        // login.
        assertTrue(ask("get_user_information.php?user_id=$visitor").contains("\"coins\":100,"))
    }

    @Test
    fun levelSumAfterAGameCountsFromTheNewLevel() {
        // User 4 starts at 150 points, so 400 seconds of play bring the total to 550.
        loginAs(4)
        val games = games()
        games.row(1).click(R.id.linGames)
        waitUntil("game screen") { started(games) != null }
        val play = started(games)!!
        // The game screen is started from the list's intent by hand, since a started activity does
        // not run on its own here.
        playGame(play).apply { playFor(400) }.exit()
        waitUntil("points added") { hasTotal(4, 550) }
        shadowOf(games).receiveResult(play, Activity.RESULT_OK, Intent())
        // The level dialog must use the 550 total that exists after the game, with 1450 left to
        // the next level.
        waitUntil("level dialog") { dialogText()?.contains("550 وينقصك1450 ") == true }
    }
}
