/*
 * Shows a settings screen backed by boolean and string flags in the "PREFERENCES_NAME" shared
 * preferences of Domain.application. onCreate inflates the layout, then init wires the toolbar,
 * ads, language and controls. The profile button opens ProfileActivity only when "Is_Login" is
 * true and otherwise calls showAlertLogin. The sound and notification switches show "Is_Sound" and
 * "Is_Noti" (both default true) and write each toggle back.
 */
package com.evlero.goup.ui.activity

import android.content.Intent
import android.os.Bundle
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.Domain
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.showAlertLogin
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // init has to run after setContentView, because the synthetic view references such as
        // toolbar, adView and the switches resolve against the inflated layout.
        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)
        // The built-in title is hidden so only toolbar_title's text shows in the bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""
        toolbar_title.text = getString(R.string.action_settings)

        imageBack.setOnClickListener { onBackPressed() }

        MobileAds.initialize(this) {}

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // If "App_Language" was never saved, "ar" is used.
        val lang = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE)
            .getString("App_Language", "ar")
        changeLang(lang!!)


        contactButton.setOnClickListener {
            onButtonClick()
            startActivity(Intent(this,  ContactUsActivity:: class.java))
        }
        profileButton.setOnClickListener{

            onButtonClick()
            if (Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).getBoolean("Is_Login", false)) {

                startActivity(Intent(this,  ProfileActivity:: class.java))

            } else {
                showAlertLogin()

            }
        }


        // The saved states are set before the listeners are attached, so restoring them does not
        // write the same values back.
        switchSound.isChecked = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE)
            .getBoolean("Is_Sound", true)
        switchNotification.isChecked = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE)
            .getBoolean("Is_Noti", true)
        // Each toggle stores isChecked under "Is_Sound", and apply writes it in the background.
        switchSound.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val pr = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).edit()
                pr.putBoolean("Is_Sound", true)
                pr.apply()
            } else {
                val pr = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).edit()
                pr.putBoolean("Is_Sound", false)
                pr.apply()
            }
        }
        switchNotification.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val pr = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).edit()
                pr.putBoolean("Is_Noti", true)
                pr.apply()
            } else {
                val pr = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).edit()
                pr.putBoolean("Is_Noti", false)
                pr.apply()
            }
        }
    }
}
