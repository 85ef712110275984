/*
 * Shows two lists of past seasons, each filled by its own network request, with a custom toolbar
 * title, a banner ad and two links to the checklist screen. onCreate inflates the layout and then
 * calls init, which wires the views and attaches both adapters before it starts the two requests,
 * so each result has an adapter to go into. Each request runs on the IO scheduler and delivers on
 * the main thread. It shows a progress dialog when subscribed and hides it on success or error,
 * and its subscription is added to the inherited disposable container. The options menu opens
 * notifications only for a logged-in user and opens settings for anyone.
 */
package com.evlero.goup.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.addTo
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.showAlertLogin
import com.evlero.goup.common.showMessage
import com.evlero.goup.entity.season.Data
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.adapter.SeasonPastAdapter
import com.evlero.goup.ui.adapter.SeasonPastPreAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.android.synthetic.main.activity_season.*

@Suppress("NAME_SHADOWING")
class SeasonActivity : BaseActivity() {

    // Assigned in init before either request starts; reading it earlier would throw because it is
    // lateinit.
    private lateinit var seasonPastAdapter: SeasonPastAdapter
    private lateinit var seasonPastPreAdapter: SeasonPastPreAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_season)
        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)

        // The action bar's own title is hidden so that only the toolbar_title view shows the
        // heading text.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""
        toolbar_title.text = this.getString(R.string.past)

        imageBack.setOnClickListener {
            onBackPressed()
        }

        MobileAds.initialize(this, OnInitializationCompleteListener {
        })

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)


        // Uses "ar" when no language has been saved, then applies the stored language through
        // changeLang.
        val lang = preferencesGateway.getPreference("App_Language", "ar")
        changeLang(lang)

        // Both owner texts open the same checklist screen.
        ownerText.setOnClickListener {
            this.startActivity(Intent(this, ChecklistActivity::class.java))
        }

        ownerText2.setOnClickListener {
            this.startActivity(Intent(this, ChecklistActivity::class.java))
        }

        seasonPastAdapter = SeasonPastAdapter(this)
        seasonPastPreAdapter = SeasonPastPreAdapter(this)

        // The adapters must be attached before getSePast and getSePastPre run, because the success
        // callbacks call addData on them.
        recycleSeaeson1.adapter = seasonPastAdapter
        recycleSeaeson2.adapter = seasonPastPreAdapter

        getSePast()
        getSePastPre()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifiication -> {
                // Defaults to false, so an unset flag counts as logged out and the login alert is
                // shown.
                val isLogin = preferencesGateway.getPreference("Is_Login", false)
                if (isLogin) {
                    this.startActivity(
                        Intent(
                            this,
                            NotificationActivity::class.java
                        )
                    )
                } else {
                    showAlertLogin()
                }

                // Returns true from the function directly, while the other branches pass their
                // value out through the when expression.
                return true
            }
            R.id.action_setting -> {
                this.startActivity(Intent(this, SettingActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun getSePast() {
        retroService.getSeasonPast()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }
            .subscribe(
                {
                    dismissProgressDialg()
                    // An empty list leaves the adapter unchanged; a non-empty one is cast to
                    // MutableList and passed to addData.
                    if (it.data.isNotEmpty()) {
                        seasonPastAdapter.addData(it.data as MutableList<Data>)
                    }
                },
                {
                    dismissProgressDialg()
                    // The error that comes out of mapNetworkErrors is passed to showMessage; the
                    // empty third callback does nothing on completion.
                    showMessage(it)
                },
                {}
            )
            .addTo(disposable)
    }

    // Same flow as getSePast, but it calls getSeasonPastPre and fills the second adapter.
    private fun getSePastPre() {
        retroService.getSeasonPastPre()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }
            .subscribe(
                {
                    dismissProgressDialg()
                    if (it.data.isNotEmpty()) {
                        seasonPastPreAdapter.addData(it.data as MutableList<Data>)
                    }
                },
                {
                    dismissProgressDialg()
                    showMessage(it)
                },
                {}
            )
            .addTo(disposable)
    }
}
