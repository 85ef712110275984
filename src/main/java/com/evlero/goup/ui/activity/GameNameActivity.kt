/*
 * Runs a web game in a WebView and times how long the player stays in it. The page URL comes from
 * the "link" extra and the toolbar title from the "name" extra. A Handler keeps reposting a
 * runnable that measures uptime since startTime. Both back paths open a confirmation dialog. Its
 * exit button stops the timer, sends the elapsed whole seconds to addCoins and finishes with
 * RESULT_OK. Its reload button reloads the page and restarts timing from zero.
 */
package com.evlero.goup.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.Domain
import com.evlero.goup.common.addTo
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.showMessage
import com.evlero.goup.network.retroService

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_game_name.*

class GameNameActivity : BaseActivity() {
    // Created in init and used both to post and to remove the timing runnable; it stays null until
    // init runs.
    var handler: Handler?=null
    internal var updateTime = 0L
    // Added to millisecondTime to form updateTime; nothing in this class changes it from zero.
    internal var timeBuff = 0L
    // Elapsed uptime since startTime in milliseconds; addCoins divides it by 1000, so 2500 ms
    // sends 2.
    internal var millisecondTime = 0L
    internal var startTime = 0L
    internal var milliSeconds:Int=0
    internal var flag:Boolean=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_name)
        init()
        MainActivity.StaticData.ads_is_running=false
    }

    override fun onResume() {
        super.onResume()
changeLang("ar")

    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""
        toolbar_title.text=intent.getStringExtra("name")
        window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // Goes through onBackPressed, so the back image shows the same confirmation dialog instead
        // of closing directly.
        imageBack.setOnClickListener { onBackPressed() }
        web.webViewClient = myWebClint()
        web.webChromeClient= WebChromeClient()

        web.setAdBlockEnabled(true)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled=true
        web.settings.loadWithOverviewMode = true
        web.settings.useWideViewPort = true
        web.settings.loadsImagesAutomatically = true
        web.settings.allowFileAccess = true
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        web.settings.javaScriptCanOpenWindowsAutomatically = true
        web.settings.pluginState= WebSettings.PluginState.ON
        web.settings.mediaPlaybackRequiresUserGesture = false
        web.loadUrl(intent.getStringExtra("link"))
        handler=Handler()
        // startTime is taken just before the first post, so timing counts from the page load
        // request.
        startTime= SystemClock.uptimeMillis()
        handler?.postDelayed(runnable,0)
    }
    // Tracks the time spent in the game since startTime
    var runnable = object: Runnable {

        override fun run() {
            // Example: startTime 10000 and uptime 13500 give millisecondTime 3500, updateTime 3500
            // with timeBuff 0, and milliSeconds 500.
            millisecondTime= SystemClock.uptimeMillis()-startTime
            updateTime = timeBuff+millisecondTime
            milliSeconds=(updateTime%1000).toInt()
            // Reposts itself with zero delay, so measuring continues until removeCallbacks in the
            // dialog or onDestroy.
            handler?.postDelayed(this,0)
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.mute, menu)
        return true
    }

    class myWebClint: WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {

            super.onPageStarted(view, url, favicon)

        }
        override fun onPageFinished(view: WebView, url: String) {
            if (url.contains("result=CAPTURED")){

            }
        }
        /**
         * Loads every navigation in this same WebView and returns true, so the system does not
         * hand the URL elsewhere.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
    // The activity only finishes through the dialog's positive button, which calls
    // super.onBackPressed.
    override fun onBackPressed() {
        showAlert()
    }

    override fun onDestroy() {
        // Stops the self-reposting runnable so the handler does not keep it alive after the
        // activity is destroyed.
        handler?.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.action_mute ->  {

                return true
            }else -> super.onOptionsItemSelected(item)
        }
    }
    private fun showAlert() {
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setMessage("هل تريد الخروج من اللعبة بالفعل ام تريد اعادة تحميل اللعبة")
            builder.setTitle("تحذير")
            // Not cancelable, so the user must pick one of the three buttons; the neutral one only
            // closes the dialog.
            builder.setCancelable(false)

            builder.setPositiveButton("خروج"
            ) { dialog, which ->
                handler?.removeCallbacks(runnable)
                // The runnable is removed first, so millisecondTime holds its last value when
                // addCoins reads it.
                addCoins()
                val returnIntent = Intent()
                setResult(Activity.RESULT_OK, returnIntent)
                super.onBackPressed()

            }

            builder.setNeutralButton("الغاء"
            ) {dialog, which ->

            }

            builder.setNegativeButton(
                "إعادة تحميل"
            ) { dialog, which ->
                web.webViewClient = myWebClint()
                web.settings.javaScriptEnabled = true
                web.loadUrl(intent.getStringExtra("link"))
                handler?.removeCallbacks(runnable)

                startTime= SystemClock.uptimeMillis()
                handler?.postDelayed(runnable,0)

            }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            // Failures while building or showing the dialog are only logged under the tag ERROR.
            Log.v("ERROR",e.message)
        }

    }
    private fun addCoins() {
        // The user id falls back to 0 when USER_ID is absent, and the game id falls back to 0 when
        // the "id" extra is missing.
        val userId =
            Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .getInt("USER_ID", 0)



        // The request runs on schedulerIo and its results arrive on the main thread. Success and
        // completion do nothing; errors pass through mapNetworkErrors and are shown with
        // showMessage.
        val disposable: Disposable = retroService.addCoins(
            userId,intent.getIntExtra("id",0),millisecondTime/1000
        )
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {}
            .subscribe({
            }, {
                showMessage(it)
            }, {})

        // The subscription is kept in the container from getDisposable rather than in a field
        // here.
        disposable.addTo(getDisposable())
    }
}
