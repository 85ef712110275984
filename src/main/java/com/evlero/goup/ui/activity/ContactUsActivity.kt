/*
 * Runs a contact form screen: onCreate sets up the custom toolbar title, back button, banner ad
 * and app language once. Pressing the send button validates the fields first, and only when every
 * check passes does it hide the keyboard and submit the name, email, message and mobile number
 * through the network service. The request runs on the IO scheduler, and its result comes back on
 * the main thread with a progress dialog shown for its lifetime. The subscription is added to the
 * inherited disposable.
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
import kotlinx.android.synthetic.main.activity_contact_us.*

class ContactUsActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)
        // The built-in title is disabled and blanked so that only the text set on toolbar_title
        // appears.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""
        toolbar_title.text = getString(R.string.contact)

        imageBack.setOnClickListener { onBackPressed() }


        MobileAds.initialize(this) {}

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The saved language falls back to "ar" when no value is stored, so the cast to String
        // gets a non-null value.
        val language = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE)
            .getString("App_Language", "ar") as String
        changeLang(language)

        contactButton.setOnClickListener {
            if (checkText()){
                onButtonClick()
                hideKeyboard()
                contactUs()
            }
        }


    }

    // Checks run in a fixed order (name, email present, email format, mobile, message) and stop at
    // the first failure, so only one snackbar shows; for example, an empty name with a malformed
    // email reports only the name.
    private fun checkText(): Boolean {
        if (userName.text.toString().isEmpty()){
            layRoot.showSnackbar(getString(R.string.r_name))
            return false
        }
        if (email.text.toString().isEmpty()){
            layRoot.showSnackbar(getString(R.string.r_email1))
            return false
        }
        // The format check is reached only after the emptiness check, so an empty email never gets
        // the format message.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.text.toString()).matches()){
            layRoot.showSnackbar(getString(R.string.r_email_confirm))
            return false
        }
        if (mobile.text.toString().isEmpty()){
            layRoot.showSnackbar(getString(R.string.r_mobile))
            return false
        }
        if (message.text.toString().isEmpty()){
            layRoot.showSnackbar(getString(R.string.message))
            return false
        }


        return true
    }

    private fun contactUs() {
        val name = userName.text.toString()
        val mail_text = email.text.toString()
        val message_text = message.text.toString()
        val mobile_text = mobile.text.toString()
        // Arguments are passed as name, email, message, mobile, which differs from the on-screen
        // check order and must match the service's parameter order.
        retroService.contactUs( name,mail_text,message_text,mobile_text)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({
                // The dialog is dismissed in both the success and the error callbacks; either
                // status value shows the server's message text.
                dismissProgressDialg()
                if (it.status){
                    layRoot.showSnackbar(it.message)
                }else{
                    layRoot.showSnackbar(it.message)
                }
            }, {
                dismissProgressDialg()
                // Errors reach here after passing through mapNetworkErrors.
                showMessage(it)
            }, {

            }).addTo(disposable)

    }
}
