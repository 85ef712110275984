/*
 * Checks SettingActivity. The sound and notification switches write Is_Sound and Is_Noti, and a
 * new launch shows the saved state. Contact us always opens, and the profile button shows the
 * login alert until a login is saved.
 */
package com.evlero.goup

import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import com.evlero.goup.ui.activity.ContactUsActivity
import com.evlero.goup.ui.activity.ProfileActivity
import com.evlero.goup.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SettingTest : AppTest() {

    @Test
    fun switchesAreKeptAndShownAgain() {
        val first = launch<SettingActivity>()
        // Sound starts checked with nothing saved, so one click turns it off.
        assertTrue(first.view<Switch>(R.id.switchSound).isChecked)
        first.view<Switch>(R.id.switchSound).performClick()
        first.view<Switch>(R.id.switchNotification).performClick()
        // The true defaults make a missing key fail, so the clicks must have written false.
        assertFalse(prefs.getBoolean("Is_Sound", true))
        assertFalse(prefs.getBoolean("Is_Noti", true))
        val again = launch<SettingActivity>()
        assertFalse(again.view<Switch>(R.id.switchSound).isChecked)
        assertFalse(again.view<Switch>(R.id.switchNotification).isChecked)
    }

    @Test
    fun contactUsOpensAndProfileNeedsLogin() {
        val screen = launch<SettingActivity>()
        screen.view<Button>(R.id.contactButton).performClick()
        assertEquals(ContactUsActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        screen.view<Button>(R.id.profileButton).performClick()
        // With no saved login nothing starts, and the alert text is checked instead.
        assertNull(nextStarted(screen))
        assertEquals(screen.getString(R.string.showlogin), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The same screen picks up the login saved after it was opened.
        loginAs(1)
        screen.view<Button>(R.id.profileButton).performClick()
        assertEquals(ProfileActivity::class.java.name, nextStarted(screen)!!.component!!.className)
    }
}
