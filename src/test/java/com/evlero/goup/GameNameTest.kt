/*
 * Tests the game screen's play timer and exit dialog. The screen is opened without idling the
 * looper, because the timer reposts itself, and time is advanced by hand with playFor. Exit must
 * stop the timer and send the seconds played, which the backend adds to the user's total. Reload
 * restarts both the page and the count.
 */
package com.evlero.goup

import android.content.DialogInterface
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.evlero.goup.ui.activity.GameNameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class GameNameTest : GameScreenTest() {

    private fun intent(id: Int) = Intent(RuntimeEnvironment.getApplication(), GameNameActivity::class.java)
        .putExtra("link", server + "game/$id").putExtra("id", id).putExtra("name", "سباق السيارات")

    private fun play(id: Int) = playGame(intent(id))

    @Test
    fun closingTheScreenStopsThePlayTimer() {
        // The activity is built by hand instead of with setup, then torn down the same way, so the
        // timer state can be read after destroy.
        val controller = Robolectric.buildActivity(GameNameActivity::class.java, intent(1)).create().start().postCreate(null).resume()
        controller.pause().stop().destroy()
        assertFalse(controller.get().handler!!.hasCallbacks(controller.get().runnable))
    }

    @Test
    fun exitSendsTheSecondsPlayedAndAddsPoints() {
        loginAs(1)
        val game = play(1)
        assertEquals("سباق السيارات", game.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals(server + "game/1", shadowOf(game.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        playFor(7)
        game.exit()
        // User 1 starts at 6200 points; 7 seconds played gives 6207.
        waitUntil("points added") { hasTotal(1, 6207) }
    }

    @Test
    fun cancelKeepsPlayingAndReloadRestartsGameAndTimer() {
        loginAs(1)
        val game = play(1)
        val web = game.findViewById<WebView>(R.id.web)
        playFor(7)
        // The neutral button cancels the exit dialog, so the game stays open.
        game.back(DialogInterface.BUTTON_NEUTRAL)
        assertFalse(game.isFinishing)
        // The page is replaced first, so the reload's URL check below can only pass if negative
        // really loads the game again.
        web.loadUrl("about:blank")
        game.back(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(server + "game/1", shadowOf(web).lastLoadedUrl)
        playFor(3)
        game.exit()
        // Reload restarts the timer, so only the 3 seconds after it count: 6200 + 3 = 6203, not
        // 6210.
        waitUntil("points added") { hasTotal(1, 6203) }
    }
}
