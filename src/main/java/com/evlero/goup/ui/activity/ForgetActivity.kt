/*
 * Lets the user ask for a password reset by email. On creation it sets up the toolbar, back
 * button, banner ad and stored language, then wires the button so input is checked before any
 * request. A valid address goes to retroService.forgetPass on the IO scheduler, and the reply is
 * handled on the main thread. On success the screen shows the server message and closes; on
 * failure it shows the message and stays. The subscription is added to the inherited disposable
 * container.
 */
package com.evlero.goup.ui.activity

import android.os.Bundle
import android.util.Patterns
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.Domain
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.hideKeyboard
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.common.showSnackbar
import com.evlero.goup.network.retroService
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_forget.*

class ForgetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget)
        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""
        toolbar_title.text = getString(R.string.forget_password)

        imageBack.setOnClickListener { onBackPressed() }

        MobileAds.initialize(this){}
        //Ads
        adView.loadAd(AdRequest.Builder().build())

        val prefs = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE)
        // The language key defaults to "ar" when unset, so the !! relies on that default.
        changeLang(prefs.getString("App_Language", "ar")!!)

        forgetButton.setOnClickListener{
            // Validation runs first, so bad input never starts the progress dialog, hides the
            // keyboard or makes a network call.
            if (checkText()) {
                onButtonClick()
                hideKeyboard()
                forgetPassword()
            }
        }
    }

    // Shows exactly one snackbar and returns false on the first failed check; an empty field gets
    // its own message before the format check, and a value like "abc" fails only the format check.
    private fun checkText(): Boolean {
        if (email.text.toString().isEmpty()) {
            layRoot.showSnackbar(getString(R.string.r_email1))
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.text.toString()).matches()) {
            layRoot.showSnackbar(getString(R.string.r_email_confirm))
            return false
        }
        return true
    }

    private fun forgetPassword() {
            retroService
                .forgetPass(email.text.toString())
                .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }.subscribe({
                            // The dialog is dismissed before branching, so it closes whether
                            // status is true or false.
                            dismissProgressDialg()
                            if (it.status) {
                                layRoot.showSnackbar(it.message)
                                // On success it leaves this screen after queuing the snackbar.
                                onBackPressed()
                            } else {
                                layRoot.showSnackbar(it.message)
                            }
                        }
                    , {
                        // A stream error, a network error included, shows its own message.
                        dismissProgressDialg()
                        showMessage(it)
                    }, {})

            .addTo(disposable)
    }
}
