/*
 * Sends the forgot-password and contact forms to the backend and checks the snackbar text that
 * comes back. An unknown e-mail keeps the forgot screen open. A known one closes it. The contact
 * form, with every field filled, reports that the message was received.
 */
package com.evlero.goup

import android.view.View
import android.widget.EditText
import com.evlero.goup.ui.activity.ContactUsActivity
import com.evlero.goup.ui.activity.ForgetActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ForgetAndContactTest : FormTest() {

    /**
     * Each call types a new address and waits for the server's answer, so one screen can be asked
     * twice in a row.
     */
    private fun ForgetActivity.ask(email: String, answer: String) {
        view<EditText>(R.id.email).setText(email)
        view<View>(R.id.forgetButton).performClick()
        awaitSnackbar(answer)
    }

    @Test
    fun forgotPasswordShowsTheServerMessageAndClosesOnSuccess() {
        val forget = launch<ForgetActivity>()
        forget.ask("nobody@goup.test", "E-mail not found")
        // A failed lookup must leave the screen open so the user can try another address.
        assertFalse(forget.isFinishing)
        forget.ask("lina@goup.test", "A reset code was sent to your e-mail")
        assertTrue(forget.isFinishing)
    }

    @Test
    fun contactUsSendsTheMessage() {
        val contact = launch<ContactUsActivity>()
        mapOf(R.id.userName to "Lina", R.id.email to "lina@goup.test", R.id.mobile to "0500000004", R.id.message to "Hello")
            .forEach { (id, text) -> contact.view<EditText>(id).setText(text) }
        contact.view<View>(R.id.contactButton).performClick()
        contact.awaitSnackbar("Thank you, your message was received")
    }
}
