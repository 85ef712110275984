/*
 * Walks each form screen through its field checks in order. Each click must show the next check's
 * message as a snackbar. The step's mend then fixes that field, so the following click fails on
 * the next check. At the end, no dialog may have opened and no login, finish or new screen may
 * have happened. That shows a failed check sends nothing.
 */
package com.evlero.goup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.evlero.goup.ui.activity.ContactUsActivity
import com.evlero.goup.ui.activity.ForgetActivity
import com.evlero.goup.ui.activity.LoginActivity
import com.evlero.goup.ui.activity.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Each first failing check shows its own message and sends nothing (no progress dialog, no login, no next screen). */
class FieldChecksTest : FormTest() {

    /**
     * Steps pair the expected message with the change that satisfies it. The last step's mend is
     * empty because the test ends with that check still failing.
     */
    private fun Activity.checks(button: Int, vararg steps: Pair<Int, () -> Unit>) {
        // Dialogs are counted before the clicks, so a progress dialog shown by any click would
        // break the equality below.
        val dialogs = ShadowDialog.getShownDialogs().size
        for ((message, mend) in steps) {
            view<View>(button).performClick()
            awaitSnackbar(getString(message))
            mend()
            idleFor(4) // the snackbar times out first: the manager holds a queued one weakly, so GC could drop it
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertFalse(prefs.contains("Is_Login") || isFinishing || nextStarted(this) != null)
    }

    /**
     * The lambda defers setText until its step's mend runs, after that step's snackbar has
     * appeared.
     */
    private fun Activity.type(id: Int, text: String): () -> Unit = { view<EditText>(id).setText(text) }

    @Test
    fun login() = launch<LoginActivity>(Intent().putExtra("fromOut", true)).run {
        checks(R.id.loginButton, R.string.r_email1 to type(R.id.userEmail, "sara"), R.string.r_email_confirm to type(R.id.userEmail, "sara@goup.test"),
            R.string.r_password to {})
    }

    @Test
    fun register() = launch<RegisterActivity>(Intent().putExtra("fromOut", true)).run {
        // The country spinner fills from a request, so the checks start only once its adapter
        // exists.
        waitUntil("countries") { view<Spinner>(R.id.spinnerCountry).adapter != null }
        // 99999999999 lies past Int's range, yet the next click must still fail the age check;
        // only "22" passes it. "secreT" fills the confirm field but differs in case, so r_confirm
        // follows. The terms check is left failing at the end.
        checks(R.id.registerButton, R.string.r_name to type(R.id.userName, "Nour"), R.string.r_email1 to type(R.id.email, "nour@"),
            R.string.r_email_confirm to type(R.id.email, "nour@goup.test"), R.string.r_mobile to type(R.id.mobile, "0790000009"),
            R.string.addresse to type(R.id.addresse, "Dubai"), R.string.age to type(R.id.age, "99999999999"), R.string.age to type(R.id.age, "22"),
            R.string.country to { view<Spinner>(R.id.spinnerCountry).pick(1) }, R.string.r_password to type(R.id.password, "secret"),
            R.string.r_password_confirm to type(R.id.confirmPassword, "secreT"), R.string.r_confirm to type(R.id.confirmPassword, "secret"),
            R.string.r_terms to {})
    }

    @Test
    fun forget() = launch<ForgetActivity>().run {
        // "lina@goup" fixes the empty field but still fails the format check, so r_email_confirm
        // shows last.
        checks(R.id.forgetButton, R.string.r_email1 to type(R.id.email, "lina@goup"), R.string.r_email_confirm to {})
    }

    @Test
    fun contact() = launch<ContactUsActivity>().run {
        // "lina" passes the empty-field check but fails the format check, so r_email_confirm is
        // expected before the valid address is typed.
        checks(R.id.contactButton, R.string.r_name to type(R.id.userName, "Lina"), R.string.r_email1 to type(R.id.email, "lina"),
            R.string.r_email_confirm to type(R.id.email, "lina@goup.test"), R.string.r_mobile to type(R.id.mobile, "0500000004"),
            R.string.message to {})
    }
}
