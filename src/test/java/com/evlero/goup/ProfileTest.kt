/*
 * Checks ProfileActivity for user 1. It waits for the name to arrive, then reads four account
 * figures and opens the edit and awards screens. Logout, once confirmed in its dialog, clears the
 * saved login and returns to the intro.
 */
package com.evlero.goup

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evlero.goup.ui.activity.AwaredActivity
import com.evlero.goup.ui.activity.EditProfileActivity
import com.evlero.goup.ui.activity.IntroActivity
import com.evlero.goup.ui.activity.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProfileTest : AppTest() {

    private fun ProfileActivity.text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun showsTheAccountAndOpensEditAndAwards() {
        loginAs(1)
        val screen = launch<ProfileActivity>()
        waitUntil("account") { screen.text(R.id.textName) == "Ahmed" }
        // The values match HomeTest's coins, points, level and score for the same user, read in
        // this field order.
        assertEquals(listOf("300", "1200", "الرابع", "2"), listOf(R.id.textCoins, R.id.textExp, R.id.textLevel, R.id.textMostaw).map { screen.text(it) })
        // clickMenuItem returns whether the item was handled, so the assert also proves that the
        // edit item exists.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_edit))
        assertEquals(EditProfileActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        screen.view<TextView>(R.id.buttonGift).performClick()
        assertEquals(AwaredActivity::class.java.name, nextStarted(screen)!!.component!!.className)
    }

    @Test
    fun logoutClearsTheLoginAndGoesBackToIntro() {
        loginAs(1)
        val screen = launch<ProfileActivity>()
        waitUntil("account") { screen.text(R.id.textName) == "Ahmed" }
        screen.view<TextView>(R.id.textLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Is_Login defaults to true here, so the wait ends only once the flag is written as false,
        // not when the key is merely missing.
        waitUntil("logout") { !prefs.getBoolean("Is_Login", true) }
        // With -1 as the default, the id must be saved as 0, not removed.
        assertEquals(0, prefs.getInt("USER_ID", -1))
        assertEquals(IntroActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
