/*
 * Exercises MainActivity itself. Bottom tabs swap the fragment in nav_host_fragment along with the
 * toolbar title and share icon. Notifications and profile show a login alert until a login is
 * saved, while settings always opens. The tests also check the language, the share dialog, the
 * exit prompt and the interstitial timer. Helpers read the shown fragment, the next started screen
 * and the text of a login alert, which they close so the next check starts with no alert open.
 */
package com.evlero.goup

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evlero.goup.ui.activity.MainActivity
import com.evlero.goup.ui.activity.NotificationActivity
import com.evlero.goup.ui.activity.ProfileActivity
import com.evlero.goup.ui.activity.SettingActivity
import com.evlero.goup.ui.fragment.GiftFragment
import com.evlero.goup.ui.fragment.HomeFragment
import com.evlero.goup.ui.fragment.TeamFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class MainTest : AppTest() {

    /**
     * Idles the main looper after the click so the fragment transaction has run before shown() is
     * read.
     */
    private fun MainActivity.tab(id: Int) = view<View>(id).performClick().also { shadowOf(mainLooper).idle() }

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

    /**
     * Gives null when nothing was started, so tests can compare it directly with an activity class
     * name.
     */
    private fun started(main: MainActivity) = nextStarted(main)?.component?.className

    /** Text of the login alert now showing (then closed), or null. */
    private fun loginAlert() = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }
        ?.let { it.dismiss(); it.findViewById<TextView>(android.R.id.message)!!.text.toString() }

    @Test
    fun bottomNavigationSwitchesTabs() {
        val main = launch<MainActivity>()
        val title = main.view<TextView>(R.id.toolbar_title)
        assertTrue(main.shown() is HomeFragment)
        main.tab(R.id.team)
        assertTrue(main.shown() is TeamFragment)
        assertEquals(main.getString(R.string.team), title.text)
        // The share icon is hidden on the team tab and comes back on home.
        assertEquals(View.GONE, main.view<View>(R.id.imgShare).visibility)
        main.tab(R.id.gift)
        assertTrue(main.shown() is GiftFragment)
        assertEquals(main.getString(R.string.gift), title.text)
        main.tab(R.id.home_bottom)
        assertTrue(main.shown() is HomeFragment)
        assertEquals(main.getString(R.string.home), title.text)
        assertEquals(View.VISIBLE, main.view<View>(R.id.imgShare).visibility)
    }

    @Test
    fun notificationsAndProfileNeedTheSavedLoginSettingsDoesNot() {
        val main = launch<MainActivity>()
        // Without a saved login, the menu item only raises the alert. The same holds for the
        // profile image, and nothing is started for either.
        shadowOf(main).clickMenuItem(R.id.action_notifiication)
        assertEquals(main.getString(R.string.showlogin), loginAlert())
        main.view<View>(R.id.imageProfile).performClick()
        assertEquals(main.getString(R.string.showlogin), loginAlert())
        assertNull(nextStarted(main))
        shadowOf(main).clickMenuItem(R.id.action_setting)
        assertEquals(SettingActivity::class.java.name, started(main))
        // The login is saved while the same activity stays open, so the check must happen at click
        // time, not at launch.
        loginAs(1)
        shadowOf(main).clickMenuItem(R.id.action_notifiication)
        assertEquals(NotificationActivity::class.java.name, started(main))
        main.view<View>(R.id.imageProfile).performClick()
        assertEquals(ProfileActivity::class.java.name, started(main))
        assertNull(loginAlert())
    }

    @Test
    fun savedLanguageIsReadBackAndArabicIsTheDefault() {
        // With nothing saved, the activity falls back to Arabic and writes "ar" into App_Language.
        assertEquals("ar", launch<MainActivity>().resources.configuration.locale.language)
        assertEquals("ar", prefs.getString("App_Language", null))
        prefs.edit().putString("App_Language", "en").commit()
        assertEquals("en", launch<MainActivity>().resources.configuration.locale.language)
    }

    @Test
    fun shareShowsTheInviteDialogThenTheChooser() {
        loginAs(1)
        val main = launch<MainActivity>()
        main.view<View>(R.id.imgShare).performClick()
        waitUntil("share dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textWord) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // The invite dialog text must contain 50, and the shared text further down must contain
        // both GO1 and 25.
        assertTrue(dialog.findViewById<TextView>(R.id.textWord).text.contains("50"))
        dialog.findViewById<View>(R.id.textShare).performClick()
        val chooser = nextStarted(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("GO1") && text.contains("25"))
        // Choosing share closes the invite dialog as it starts the chooser.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backAsksBeforeExit() {
        val main = launch<MainActivity>()
        main.onBackPressed()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.pop_exit_message), shadowOf(dialog).message)
        // Negative keeps the app open. Positive on a second prompt finishes the activity once the
        // looper has been idled.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(main.mainLooper).idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun interstitialShowsOnceLoadedThenEveryFiveMinutesUntilMainCloses() {
        // Turns the ads path on before setup() creates the activity.
        MainActivity.StaticData.ads_is_running = true
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val ad = controller.get().field<InterstitialAd>("mInterstitialAd")
        assertFalse(ad.isLoaded) // the first ad was shown as soon as it loaded
        var shown = 0
        val app = ad.adListener
        // Wraps the listener so that openings can be counted while loads are still passed to the
        // app's own listener.
        ad.adListener = object : AdListener() {
            override fun onAdLoaded() = app.onAdLoaded()
            override fun onAdOpened() { shown++ }
        }
        // 299 seconds show nothing and the 300th shows one, so the interval is exactly five
        // minutes. One more interval gives two.
        idleFor(299)
        assertEquals(0, shown)
        idleFor(1)
        assertEquals(1, shown)
        idleFor(300)
        assertEquals(2, shown)
        // After teardown, another five minutes adds no showing, so the timer stops with the
        // activity.
        controller.pause().stop().destroy()
        idleFor(300)
        assertEquals(2, shown)
    }
}
