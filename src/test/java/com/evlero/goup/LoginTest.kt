/*
 * Tests LoginActivity against the test backend by e-mail, Facebook and Google. open() sets the
 * fromOut extra, which decides the ending. From outside, the screen saves the user and starts
 * MainActivity; otherwise it saves the user and finishes with RESULT_OK for the screen that asked.
 * Facebook and Google sign-in are answered by feeding a result intent straight back to the
 * activity, and the e-mail tests also check that no password went into a request URL.
 */
package com.evlero.goup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evlero.goup.ui.activity.LoginActivity
import com.evlero.goup.ui.activity.MainActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : FormTest() {

    private fun open(fromOut: Boolean) = launch<LoginActivity>(Intent().putExtra("fromOut", fromOut))

    private fun LoginActivity.logIn(email: String, password: String) {
        view<EditText>(R.id.userEmail).setText(email)
        view<EditText>(R.id.password).setText(password)
        view<View>(R.id.loginButton).performClick()
    }

    /**
     * Checks the three preferences a login writes. The 0, null and false defaults make a missing
     * value fail the check.
     */
    private fun assertSaved(id: Int, name: String) {
        assertEquals(id, prefs.getInt("USER_ID", 0))
        assertEquals(name, prefs.getString("USER_NAME", null))
        assertTrue(prefs.getBoolean("Is_Login", false))
    }

    /**
     * nextStarted is read once, so the first started intent must be MainActivity.
     */
    private fun assertOpenedMain(login: LoginActivity) {
        assertEquals(MainActivity::class.java.name, nextStarted(login)!!.component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun emailLoginFromOutsideSavesTheUserAndOpensMain() {
        val login = open(fromOut = true)
        login.logIn("sara@goup.test", "123456")
        // Polls the saved flag, since the login request completes asynchronously.
        waitUntil("login") { prefs.getBoolean("Is_Login", false) }
        assertSaved(2, "Sara")
        assertOpenedMain(login)
        assertNoPasswordInUrls()
    }

    @Test
    fun emailLoginAskedByAScreenReturnsOk() {
        val login = open(fromOut = false)
        login.logIn("ahmed@goup.test", "123456")
        // Without fromOut the screen finishes instead of starting Main, so finishing is the sign
        // that the request is done.
        waitUntil("login") { login.isFinishing }
        assertSaved(1, "Ahmed")
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertNull(nextStarted(login))
    }

    @Test
    fun wrongPasswordShowsTheServerMessageAndSavesNothing() {
        val login = open(fromOut = true)
        login.logIn("sara@goup.test", "654321")
        login.awaitSnackbar("Wrong e-mail or password")
        // Neither key may exist at all, not just be false, so a failed login leaves no partial
        // user behind.
        assertFalse(prefs.contains("USER_ID") || prefs.contains("Is_Login"))
        assertFalse(login.isFinishing)
    }

    @Test
    fun facebookLoginRegistersTheNewPlayerAndOpensMain() {
        val login = open(fromOut = true)
        login.view<View>(R.id.imageFace).performClick()
        // The click starts the Facebook sign-in, whose intent is answered with an id, name and
        // e-mail the backend has no player for. The player is therefore registered under the new
        // id 6.
        shadowOf(login).receiveResult(nextStarted(login)!!, Activity.RESULT_OK, Intent()
            .putExtra(LoginManager.EXTRA_ID, "77").putExtra(LoginManager.EXTRA_NAME, "Mona").putExtra(LoginManager.EXTRA_EMAIL, "mona@fb.test"))
        waitUntil("login") { prefs.getBoolean("Is_Login", false) }
        assertSaved(6, "Mona")
        assertOpenedMain(login)
    }

    @Test
    fun googleLoginOfAKnownEmailReturnsOkWithThatPlayer() {
        val login = open(fromOut = false)
        login.view<View>(R.id.imageGmail).performClick()
        shadowOf(login).receiveResult(nextStarted(login)!!, Activity.RESULT_OK, Intent()
            .putExtra(GoogleSignInApi.EXTRA_EMAIL, "omar@goup.test").putExtra(GoogleSignInApi.EXTRA_NAME, "Omar G").putExtra(GoogleSignInApi.EXTRA_ID, "g3"))
        waitUntil("login") { login.isFinishing }
        // The backend matches the known e-mail to player 3. The saved name is the backend's
        // "Omar", not the Google display name "Omar G".
        assertSaved(3, "Omar")
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }
}
