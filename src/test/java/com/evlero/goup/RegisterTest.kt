/*
 * Fills RegisterActivity from outside and checks the result. A new e-mail saves player 6 and opens
 * MainActivity, a taken one gets the server's message, and the terms link opens
 * GameExplainActivity. open() waits until the country spinner has its adapter, since fill() picks
 * from it. The stored fields are read back through a real login call on retroService.
 */
package com.evlero.goup

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.activity.GameExplainActivity
import com.evlero.goup.ui.activity.MainActivity
import com.evlero.goup.ui.activity.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RegisterTest : FormTest() {

    private fun open(): RegisterActivity = launch<RegisterActivity>(Intent().putExtra("fromOut", true)).also { reg ->
        waitUntil("countries") { reg.view<Spinner>(R.id.spinnerCountry).adapter != null }
    }

    private fun RegisterActivity.fill(email: String) {
        mapOf(R.id.userName to "Nour", R.id.email to email, R.id.mobile to "0790000009", R.id.addresse to "Dubai",
            R.id.age to "22", R.id.password to "secret", R.id.confirmPassword to "secret").forEach { (id, text) -> view<EditText>(id).setText(text) }
        // Position 3 is "الإمارات", which is later read back as the saved country.
        view<Spinner>(R.id.spinnerCountry).pick(3)
        view<CheckBox>(R.id.checkBox).isChecked = true
        view<View>(R.id.registerButton).performClick()
    }

    @Test
    fun registeringFromOutsideSavesTheNewPlayerAndOpensMain() {
        val reg = open()
        reg.view<Spinner>(R.id.spinnerCountry).selectWithNoRowView(2)
        val countries = reg.view<Spinner>(R.id.spinnerCountry).adapter
        // Position 0 is the placeholder prompt string, so real countries start at 1.
        assertEquals(listOf(reg.getString(R.string.country), "مصر", "السعودية", "الإمارات", "الأردن"), (0 until countries.count).map { countries.getItem(it) })
        reg.fill("nour@goup.test")
        waitUntil("registration") { prefs.getBoolean("Is_Login", false) }
        assertEquals(6, prefs.getInt("USER_ID", 0))
        assertEquals("Nour", prefs.getString("USER_NAME", null))
        assertEquals(MainActivity::class.java.name, nextStarted(reg)!!.component!!.className)
        assertTrue(reg.isFinishing)
        // Logging in with the new credentials confirms that the account was stored. Reading its
        // country, age and mobile then checks that the form values reached the server.
        val saved = retroService.makeLogin("nour@goup.test", "secret", "").blockingFirst().data
        assertEquals(listOf("الإمارات", "22", "0790000009"), listOf(saved.country, saved.age, saved.user_mobile))
        assertNoPasswordInUrls()
    }

    @Test
    fun aTakenEmailIsRefusedWithTheServerMessage() {
        val reg = open()
        reg.fill("sara@goup.test")
        // The refusal leaves the screen open and Is_Login still false.
        reg.awaitSnackbar("This e-mail is already registered")
        assertFalse(prefs.getBoolean("Is_Login", false))
        assertFalse(reg.isFinishing)
    }

    @Test
    fun termsLinkOpensTheTerms() {
        val reg = open()
        reg.view<View>(R.id.textTerms).performClick()
        val next = nextStarted(reg)!!
        assertEquals(GameExplainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("terms", false))
    }
}
