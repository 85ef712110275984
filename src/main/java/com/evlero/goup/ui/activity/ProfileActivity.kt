/*
 * Shows the signed-in user's profile. On creation it sets up the toolbar, wires the back, gift and
 * logout controls, then fetches account details for the stored USER_ID and fills the views. Each
 * network call runs on the IO scheduler, delivers results on the main thread, shows the progress
 * dialog while it runs, and is added to the inherited disposable. Logout asks for confirmation,
 * calls the server, and on a true status clears the stored login values and restarts at the intro
 * screen. Returning from the edit screen reloads the profile.
 */
package com.evlero.goup.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.addTo
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.network.retroService
import de.hdodenhof.circleimageview.CircleImageView

class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile)

        init()
    }

    private fun init() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The !! relies on the toolbar set as action bar on the line above; the built-in title is
        // hidden so the toolbar_title text view carries the heading.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar).setTitle("")

        findViewById<TextView>(R.id.toolbar_title).setText(getString(R.string.profile1))
        findViewById<ImageView>(R.id.imageBack).setImageResource(R.drawable.ic_cross)

        findViewById<ImageView>(R.id.imageBack).setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.buttonGift).setOnClickListener {
            onButtonClick()
            startActivity(Intent(this, AwaredActivity::class.java))
        }

        findViewById<TextView>(R.id.textLogout).setOnClickListener {
            showAlertLogOut()
        }

        getUserInfo()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.profile, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_edit -> {

                // Request code 1 is not checked in onActivityResult, so any return from the edit
                // screen, saved or cancelled, triggers a reload.
                startActivityForResult(Intent(this, EditProfileActivity::class.java), 1)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getUserInfo(){
        // If no USER_ID is stored, the default 0 is sent as the id.
        retroService.getAccountDetails(
          preferencesGateway.getPreference("USER_ID", 0)
        )
          .mapNetworkErrors()
          .subscribeOn(schedulerIo)
          .observeOn(androidMainThreadScheduler)
          .doOnSubscribe { showProgressDialog() }
          .subscribe(
            {
                dismissProgressDialg()
                // A null data leaves every view unchanged, and an empty img string skips Glide so
                // the layout's own image stays.
                if(it.data != null) {
                    if(it.data.img.isNotEmpty())
                        Glide.with(this).load(it.data.img).into(findViewById<CircleImageView>(R.id.imageUser))

                    // Numeric fields are converted to strings before display.
                    findViewById<TextView>(R.id.textName)?.text = it.data.username
                    findViewById<TextView>(R.id.textCoins)?.text = it.data.coins.toString()
                    findViewById<TextView>(R.id.textExp)?.text = it.data.points.toString()
                    findViewById<TextView>(R.id.textLevel)?.text = it.data.level_name
                    findViewById<TextView>(R.id.textMostaw)?.text = it.data.user_order.toString()
                }
            },
            {
                // Both the success and error paths dismiss the dialog opened in doOnSubscribe; the
                // completion handler does nothing.
                dismissProgressDialg()
                showMessage(it)
            }, {}

          ).addTo(disposable)
    }
    /**
     * The dialog cannot be cancelled, so only its buttons close it: the positive one runs logout
     * and the negative one just closes.
     */
    fun showAlertLogOut() {
        try {

            val builder = AlertDialog.Builder(this)

            builder.setMessage(getString(R.string.pop_logout_message))
            builder.setTitle(getString(R.string.logout))
            builder.setCancelable(false)

            builder.setPositiveButton(getString(R.string.M_go),
                DialogInterface.OnClickListener { dialog, which ->
                    logout()
                })

            builder.setNegativeButton(getString(R.string.M_no),
                DialogInterface.OnClickListener { dialog, which ->
                })

            builder.create().show()
        } catch (e: Exception) {
            // A failure while building or showing the dialog is only logged at verbose level, and
            // the user sees nothing.
            Log.v("ERROR", e.message)
        }
    }

    private fun logout(){
        retroService.logOut(
          preferencesGateway.getPreference("USER_ID", 0)
        )
          .mapNetworkErrors()
          .subscribeOn(schedulerIo)
          .observeOn(androidMainThreadScheduler)
          .doOnSubscribe { showProgressDialog() }
          .subscribe(
            {
                dismissProgressDialg()
                // A false status keeps the stored login and shows no message.
                if(it.status){

                    // Resetting all three values marks the user as signed out for later launches.
                    preferencesGateway.save("Is_Login", false)
                    preferencesGateway.save("USER_ID", 0)
                    preferencesGateway.save("Token", "")
                    startActivity(Intent(this, IntroActivity::class.java))
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // cannot return to the profile after logout.
                    finishAffinity()
                }

            },
            {
                dismissProgressDialg()
                showMessage(it)
            }, {}

          ).addTo(disposable)
    }
    /**
     * Runs for every request and result code, so any activity that returns here causes a refetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getUserInfo()
    }
}
