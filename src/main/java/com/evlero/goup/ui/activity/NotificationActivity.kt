/*
 * Shows a list of notifications for the stored user id and opens a details screen when one is
 * tapped. On creation it sets up the toolbar, loads a banner ad, applies the saved language and
 * attaches the adapter to the list before fetching data. The request runs on the IO scheduler and
 * reports back on the main thread. There a non-empty list goes to the adapter, while an error
 * dismisses the progress dialog and shows a message. Taps come back through onNotificationClick,
 * which passes title, date and message as intent extras.
 */
package com.evlero.goup.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.Domain
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.entity.noti.Data
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.adapter.NotificationAdapter
import com.evlero.goup.ui.callBack.NotificationCallBack
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class NotificationActivity : BaseActivity(), NotificationCallBack {


    private lateinit var notificationAdapter: NotificationAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        init()
    }

    private fun init() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar).setTitle("");
        findViewById<TextView>(R.id.toolbar_title).setText(getString(R.string.notification))

        MobileAds.initialize(this) {}
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
        var preferences = Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
        // Falls back to "ar" when no language has been saved yet.
        var lang =preferences.getString("App_Language", "ar")!!
        this.changeLang( lang )



        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            onBackPressed()
        }

        // The adapter gets this activity, which implements NotificationCallBack.
        notificationAdapter =NotificationAdapter(this)
        findViewById<RecyclerView>(R.id.recycleNotification).adapter = notificationAdapter
        // Called last, so the adapter already exists when the response arrives and calls addData.
        getNotification()
    }

    private fun getNotification() {

     var preferences = Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
           // If no user id was saved, 0 is sent to the service.
           var userId =preferences.getInt("USER_ID",0)
        // The subscription is added to the base activity's disposable container, tying the request
        // to it.
        retroService.getNotification(userId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe(
                {
                    dismissProgressDialg()

                    // An empty response leaves the adapter untouched, so nothing is added.
                    if (it.data.isNotEmpty()) {
                        notificationAdapter.addData(it.data as MutableList<Data>)
                    }
                },
                {
                    dismissProgressDialg()
                    showMessage(it)
                },
                {

                }

            )
            .addTo(getDisposable())
    }

    override fun onNotificationClick(noti: Data) {
        // The extra keys "titel", "date" and "message" must match the ones
        // NotificationDetailsActivity reads.
        startActivity(Intent(this, NotificationDetailsActivity::class.java)
            .putExtra("titel",noti.title)
            .putExtra("date",noti.notifcations_date)
            .putExtra("message",noti.message))
    }
}
