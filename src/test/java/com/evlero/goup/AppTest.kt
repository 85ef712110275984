package com.evlero.goup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import org.robolectric.RuntimeEnvironment
import backend.Backend
import com.evlero.goup.ui.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Runs each test against a fresh backend replacement on the app's base URL, with empty preferences. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start(8080)
        // The snackbar manager is a static singleton: forget a snackbar of an earlier test's closed screen.
        val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        listOf("currentSnackbar", "nextSnackbar").forEach { manager.getDeclaredField(it).apply { isAccessible = true }.set(instance, null) }
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)

    /** Stores a login as the app's login screens do (seed users have password 123456). */
    fun loginAs(id: Int) = prefs.edit().putInt("USER_ID", id).putBoolean("Is_Login", true).putString("USER_NAME", "user$id").commit()

    inline fun <reified T : Activity> launch(intent: Intent = Intent()): T =
        Robolectric.buildActivity(T::class.java, intent.setClass(RuntimeEnvironment.getApplication(), T::class.java)).setup().get()

    /** Runs the main looper, letting the requests on the IO threads answer, until the condition holds. */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    inline fun <reified T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /** The selection callback as AdapterView makes it while the spinner has no row view (before layout). */
    fun Spinner.selectWithNoRowView(position: Int) = onItemSelectedListener!!.onItemSelected(this, null, position, position.toLong())

    /** A login cancelled from a screen's login panel keeps the panel; one that returns RESULT_OK logs in as [id]. */
    fun Activity.logInFromPanel(id: Int) {
        view<View>(R.id.loginButton).performClick()
        shadowOf(this).receiveResult(nextStarted(this)!!, Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, view<View>(R.id.itemlogin).visibility)
        view<View>(R.id.loginButton).performClick()
        val login = nextStarted(this)!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        loginAs(id)
        shadowOf(this).receiveResult(login, Activity.RESULT_OK, null)
    }

    /** Passwords travel in request bodies, never in the URLs that server logs keep. */
    fun assertNoPasswordInUrls() = assertTrue(backend.log.isNotEmpty() && backend.log.none { "user_pass" in it })
}
