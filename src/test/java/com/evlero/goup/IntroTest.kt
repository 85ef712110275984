/*
 * Covers the intro screen. Start play registers a visitor, saves the returned id and token without
 * marking a login, and opens MainActivity. The login and register buttons open their screens
 * flagged as coming from outside. The first test runs Start play twice to show that a saved
 * USER_ID stops a second registration.
 */
package com.evlero.goup

import android.view.View
import com.evlero.goup.ui.activity.IntroActivity
import com.evlero.goup.ui.activity.LoginActivity
import com.evlero.goup.ui.activity.MainActivity
import com.evlero.goup.ui.activity.RegisterActivity
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class IntroTest : AppTest() {

    @Test
    fun startPlayRegistersAVisitorOnceAndOpensMain() {
        val intro = launch<IntroActivity>()
        intro.view<View>(R.id.startPlay).performClick()
        // The visitor request is asynchronous, so the test polls for the started activity before
        // reading it.
        waitUntil("Main") { shadowOf(intro).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted(intro)!!.component!!.className)
        // 6 is the id the test backend hands a new player, the same one the Facebook and register
        // sign-ups get in the other tests.
        assertEquals(6, prefs.getInt("USER_ID", 0))
        assertEquals(FirebaseInstanceId.getInstance().token, prefs.getString("Token", null))
        // A visitor has an id but is not logged in, so Is_Login stays false.
        assertFalse(prefs.getBoolean("Is_Login", false))
        assertTrue(intro.isFinishing)
        // with USER_ID saved, Main opens at once, without a request
        val again = launch<IntroActivity>()
        again.view<View>(R.id.startPlay).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(again)!!.component!!.className)
        // The id is unchanged, so no second visitor was made.
        assertEquals(6, prefs.getInt("USER_ID", 0))
    }

    @Test
    fun loginAndRegisterOpenTheirScreensFromOutside() {
        val intro = launch<IntroActivity>()
        for ((button, screen) in listOf(R.id.login to LoginActivity::class.java, R.id.register to RegisterActivity::class.java)) {
            intro.view<View>(button).performClick()
            val next = nextStarted(intro)!!
            assertEquals(screen.name, next.component!!.className)
            assertTrue(next.getBooleanExtra("fromOut", false))
        }
        // Unlike Start play, these buttons leave the intro running.
        assertFalse(intro.isFinishing)
    }
}
