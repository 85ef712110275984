/*
 * Tests the profile form for seed user 2 against the backend replacement. openForm waits until the
 * account has loaded into the fields. save submits with a new password, then proves it took effect
 * by logging in through retroService with that password. One test changes the name and reads it
 * back on the profile screen. The other goes through the storage permission and the gallery
 * picker, and compares the uploaded photo byte for byte.
 */
package com.evlero.goup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.activity.EditProfileActivity
import com.evlero.goup.ui.activity.ProfileActivity
import com.google.gson.JsonParser
import de.hdodenhof.circleimageview.CircleImageView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

class EditProfileTest : AppTest() {

    /**
     * The name field reads "Sara" only once the account request has answered. So the country is
     * picked after the form holds server data, not before.
     */
    private fun openForm(): EditProfileActivity {
        loginAs(2)
        val screen = launch<EditProfileActivity>()
        waitUntil("account") { screen.view<EditText>(R.id.userName).text.toString() == "Sara" }
        // Selection with a null row view, as AdapterView reports it before layout. The screen must
        // handle that without a view.
        screen.view<Spinner>(R.id.spinnerCountry).selectWithNoRowView(2)
        return screen
    }

    private fun save(screen: EditProfileActivity) {
        // A new password is typed each time, so the later login with "s3cret" can only pass if the
        // form really saved it.
        screen.view<EditText>(R.id.pass).setText("s3cret")
        screen.view<Button>(R.id.profileButton).performClick()
        // The screen finishes only after the save request answers, so finishing marks the moment
        // to check the toast and result.
        waitUntil("saved") { screen.isFinishing }
        assertEquals("Profile updated", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // blockingFirst makes a real request from the test thread to the backend on port 8080,
        // outside the screen under test.
        assertTrue(retroService.makeLogin("sara@goup.test", "s3cret", "").blockingFirst().status)
        assertNoPasswordInUrls()
    }

    @Test
    fun countryIsPreselectedAndTheNewNameIsSaved() {
        val screen = openForm()
        // Position 2 picked in openForm must show this country name, so the spinner lists
        // countries in the server's order.
        assertEquals("السعودية", screen.view<Spinner>(R.id.spinnerCountry).selectedItem)
        screen.view<EditText>(R.id.userName).setText("Sara N")
        save(screen)
        val profile = launch<ProfileActivity>()
        waitUntil("new name") { profile.view<TextView>(R.id.textName).text.toString() == "Sara N" }
    }

    @Test
    fun galleryPhotoNeedsPermissionAndIsUploaded() {
        val screen = openForm()
        screen.view<CircleImageView>(R.id.imageUser).performClick()
        // The first click without the permission only requests it; no picker is started yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])
        // Anything started so far is dropped, so the next started activity read below must be the
        // picker.
        shadowOf(screen).clearNextStartedActivities()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.view<CircleImageView>(R.id.imageUser).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A real 4×4 PNG on disk serves as the picked image, so its bytes can be compared with
        // what the server stores.
        val png = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        save(screen)
        // The account's img URL is read straight from the backend and downloaded, so the check
        // covers the whole upload path and not only the screen.
        val img = JsonParser().parse(URL("http://127.0.0.1:8080/account_details.php?user_id=2").readText())
            .asJsonObject["data"].asJsonObject["img"].asString
        assertArrayEquals(png.readBytes(), URL(img).readBytes())
    }
}
