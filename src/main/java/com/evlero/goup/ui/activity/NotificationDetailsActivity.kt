/*
 * Displays one notification's title, date and message from the launching intent's extras, under a
 * toolbar whose back image closes the screen.
 */
package com.evlero.goup.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.evlero.goup.R

class NotificationDetailsActivity : AppCompatActivity() {
     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setContentView(R.layout.activity_notification_details)
         init()
    }

    private fun init() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar).setTitle("");
        findViewById<TextView>(R.id.toolbar_title).setText(getString(R.string.notification))
        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            onBackPressed()
        }

        // These keys must match those set in NotificationActivity.onNotificationClick. A missing
        // extra gives null, which leaves that TextView blank.
        findViewById<TextView>(R.id.titel).text = intent.getStringExtra("titel")
        findViewById<TextView>(R.id.textDate).text = intent.getStringExtra("date")
        findViewById<TextView>(R.id.textDetails).text = intent.getStringExtra("message")

    }
}
