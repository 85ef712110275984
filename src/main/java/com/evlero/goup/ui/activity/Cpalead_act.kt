/*
 * Shows a web page in an embedded WebView with JavaScript enabled, and keeps every link navigation
 * inside that same view. It also shows an interstitial ad as soon as one finishes loading. The
 * refresh runnable and loadAd form a repeating cycle: each pass requests an ad, shows it and
 * schedules refresh again one minute later.
 */
package com.evlero.goup.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.evlero.goup.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class Cpalead_act : AppCompatActivity() {


    lateinit var myWebView:WebView
    lateinit var adsHandler: Handler
    private lateinit var mInterstitialAd: InterstitialAd


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cpalead_act)
        MobileAds.initialize(this)
        myWebView = findViewById(R.id.wv)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Showing inside onAdLoaded means the interstitial appears as soon as loading completes,
        // not at a chosen moment.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() { mInterstitialAd.show() }
        }
        myWebView.webViewClient = object : WebViewClient() {
            // The WebView loads the URL itself and returns true, so navigation stays in this view
            // rather than going to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.getUrl().toString())
                return true
            }
        }
        myWebView.settings.javaScriptEnabled = true
        myWebView.loadUrl("https://viral782.com/list/000000")

    }

    private val refresh = Runnable {
        run {
            loadAd()
        }
    }

    private fun loadAd() {
        // Each call creates a new main-looper Handler and replaces adsHandler, so later refresh
        // posts go through the newest handler.
        adsHandler = Handler(Looper.getMainLooper())
        adsHandler.post(Runnable {
            mInterstitialAd.loadAd(AdRequest.Builder().build())
            mInterstitialAd.show()
            // 60000 ms equals one minute between cycles.
            adsHandler.postDelayed(refresh, 60000) // 60 PARA CADA 1 MINUTO
        })

    }


}
