/*
 * Times the splash screen. It marks the first run and then waits between two and four seconds.
 * After that it opens the intro for a new install or MainActivity for a saved login, and it opens
 * nothing once it has been left. The saved App_Language is applied to the splash's own resources.
 */
package com.evlero.goup

import com.evlero.goup.ui.activity.IntroActivity
import com.evlero.goup.ui.activity.MainActivity
import com.evlero.goup.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LaunchTest : AppTest() {

    @Test
    fun freshInstallOpensIntroAfterTheSplashDelay() {
        val splash = launch<SplashActivity>()
        assertTrue(prefs.getBoolean("Is_First", false))
        // After two seconds nothing has started, and after four the intro has, which brackets the
        // splash delay.
        idleFor(2)
        assertNull(nextStarted(splash))
        idleFor(2)
        assertEquals(IntroActivity::class.java.name, nextStarted(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun leavingTheSplashEarlyOpensNothing() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Back followed by a full teardown. The four-second idle covers the whole delay, so any
        // start still pending would have fired.
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        idleFor(4)
        assertNull(nextStarted(controller.get()))
    }

    @Test
    fun savedLoginOpensMainAndSavedLanguageIsApplied() {
        loginAs(1)
        // commit() writes synchronously, so the language is stored before the splash reads it.
        prefs.edit().putString("App_Language", "en").commit()
        val splash = launch<SplashActivity>()
        assertEquals("en", splash.resources.configuration.locale.language)
        idleFor(4)
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }
}
