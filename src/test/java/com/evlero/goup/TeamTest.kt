/*
 * Robolectric tests of MainActivity's team screen: its rankings, the minimum line and second list,
 * the follow icons and the dialogs it shows. Each test opens the screen with team(), which clicks
 * the team tab and idles the main looper, then waits until the lists show the expected names.
 * These tests expect spinner position 2 to give the friends ranking and position 3 the country
 * ranking. Rows are read only after rows() lays the list out.
 */
package com.evlero.goup

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Lays the list out and returns its rows. */
private fun RecyclerView.rows(): List<View> {
    // RecyclerView makes row views only while laying out, so it is measured and laid out first;
    // 8000 pixels leave room for all five rows, which come back in screen order.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
    return (0 until childCount).map { getChildAt(it) }
}

class TeamTest : AppTest() {

    private fun team() = launch<MainActivity>().apply { view<View>(R.id.team).performClick(); shadowOf(mainLooper).idle() }

    private fun MainActivity.names(id: Int) = view<RecyclerView>(id).rows().map { it.findViewById<TextView>(R.id.textName).text.toString() }

    private fun MainActivity.rank(position: Int) {
        view<Spinner>(R.id.spinnerPlayers).setSelection(position, false)
        idleFor(1)
    }

    private fun View.follow() = findViewById<ImageView>(R.id.imageFollow)

    /**
     * The resource the drawable was created from, which the tests compare with R.drawable.add or
     * R.drawable.unfollow.
     */
    private fun View.icon() = shadowOf(follow().drawable).createdFromResId

    /**
     * getShownDialogs keeps dismissed dialogs too, so the first test's final count tells how often
     * the message appeared.
     */
    private fun messages() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.textMessage)?.text?.toString() }

    @Test
    fun rankingsByAppFriendsAndCountryWithOneTimeMessage() {
        loginAs(1)
        val main = team()
        waitUntil("app ranking") { main.names(R.id.recyclePlayers) == listOf("Youssef", "Ahmed", "Sara", "Omar", "Lina") }
        waitUntil("minimum list") { main.names(R.id.recyclePlayers2) == listOf("Youssef", "Ahmed", "Sara") }
        assertEquals("الحد الادنى للفوز= 1000 عملة", main.view<TextView>(R.id.textPoint).text.toString())
        waitUntil("player message") { messages() == listOf("Your place in the ranking is 2") }
        assertFalse(prefs.getBoolean("Is_First", true))
        main.rank(2)
        waitUntil("friends ranking") { main.names(R.id.recyclePlayers) == listOf("Sara") && main.names(R.id.recyclePlayers2) == listOf("Sara") }
        main.rank(3)
        waitUntil("country ranking") { main.names(R.id.recyclePlayers) == listOf("Ahmed", "Omar") && main.names(R.id.recyclePlayers2) == listOf("Ahmed") }
        assertEquals(1, messages().size)
    }

    @Test
    fun followAndUnfollowChangeTheIconAndTheFriendsRanking() {
        loginAs(1)
        val main = team()
        val list = main.view<RecyclerView>(R.id.recyclePlayers)
        waitUntil("app ranking") { list.rows().size == 5 }
        assertEquals(View.GONE, list.rows()[1].follow().visibility)
        assertEquals(R.drawable.add, list.rows()[3].icon())
        // Omar in row 3 is not followed yet and Sara in row 2 is; each click must flip that row's
        // icon.
        list.rows()[3].follow().performClick()
        waitUntil("Omar followed") { list.rows()[3].icon() == R.drawable.unfollow }
        assertEquals(R.drawable.unfollow, list.rows()[2].icon())
        list.rows()[2].follow().performClick()
        waitUntil("Sara unfollowed") { list.rows()[2].icon() == R.drawable.add }
        main.rank(2)
        waitUntil("friends ranking") { main.names(R.id.recyclePlayers) == listOf("Omar") }
        assertEquals(View.GONE, main.view<View>(R.id.linPoint).visibility) // no friend reaches the minimum
        main.view<Spinner>(R.id.spinnerPlayers).selectWithNoRowView(1)
        waitUntil("minimum line again") { main.view<View>(R.id.linPoint).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, main.view<View>(R.id.recyclePlayers2).visibility)
    }

    @Test
    fun loggedOutShowsLoginPanelAndFollowAsksForLogin() {
        // Marks the first visit as done, the state the first test shows after the ranking message,
        // so the latest dialog later should be the login alert.
        prefs.edit().putBoolean("Is_First", false).commit()
        val main = team()
        assertEquals(View.GONE, main.view<View>(R.id.linTeam).visibility)
        assertEquals(View.VISIBLE, main.view<View>(R.id.itemlogin).visibility)
        main.logInFromPanel(1)
        val list = main.view<RecyclerView>(R.id.recyclePlayers)
        waitUntil("app ranking") { list.rows().size == 5 }
        assertEquals(View.VISIBLE, main.view<View>(R.id.linTeam).visibility)
        // With the login flag cleared, tapping follow must bring up the login alert rather than
        // follow Omar.
        prefs.edit().putBoolean("Is_Login", false).commit()
        list.rows()[3].follow().performClick()
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(main.getString(R.string.showlogin), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        main.rank(2)
        // Sara alone shows that the tap added no friend.
        waitUntil("friends ranking") { main.names(R.id.recyclePlayers) == listOf("Sara") && main.names(R.id.recyclePlayers2) == listOf("Sara") }
    }
}
