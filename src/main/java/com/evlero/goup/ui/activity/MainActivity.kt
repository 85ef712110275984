/*
 * Hosts the main screen: a bottom navigation bar that swaps three fragments into one container, a
 * toolbar with profile, share and options-menu actions, and a repeating interstitial ad. In
 * onCreate, init() wires the views and shows the home tab, then the ad is built and the first
 * loadAd() call starts a five-minute cycle on the main looper, which onDestroy stops. The shared
 * StaticData flag gates both the ad load and the ad show. The share button fetches reward data on
 * an IO scheduler, then builds a dialog on the main thread whose button hands a text to the system
 * share chooser. Profile and notification actions check a stored login flag first.
 */
package com.evlero.goup.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.Domain
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.showAlertLogin
import com.evlero.goup.common.showMessage
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.fragment.GiftFragment
import com.evlero.goup.ui.fragment.HomeFragment
import com.evlero.goup.ui.fragment.TeamFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    // Process-wide flag read before every ad load and again before every show, so any code can
    // pause or resume ads.
    object StaticData {
        var ads_is_running = true
    }

    // Assigned on each loadAd() call; onDestroy relies on onCreate having called loadAd() first,
    // or this lateinit read throws.
    lateinit var adsHandler: Handler
    private lateinit var mInterstitialAd: InterstitialAd
    private val refresh = Runnable { loadAd() }

    // Creates a fresh main-looper Handler on each call and posts the work instead of running it
    // inline, so the load and the reschedule always happen on the main thread.
    private fun loadAd() {
        val mainHandler = Handler(Looper.getMainLooper())
        adsHandler = mainHandler
        mainHandler.post {
            // Clearing this flag only skips the load, and so the show; the reschedule below still
            // runs, so the five-minute cycle keeps going and resumes showing once the flag is set
            // back to true.
            if (StaticData.ads_is_running) {
                // The ad is shown by the listener set in onCreate once this load has finished.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }

            // Reschedule the ad every five minutes
            adsHandler.postDelayed(refresh, 300000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        init()
        MobileAds.initialize(this)


        // The listener must be set before loadAd() below, because the show happens only in
        // onAdLoaded.
        mInterstitialAd  = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() { if (StaticData.ads_is_running) mInterstitialAd.show() }
        }
        loadAd()
    }

    override fun onDestroy() {
        // Stops the five-minute cycle, which would otherwise keep this activity alive.
        adsHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.title = ""
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        // Setting the selected item fires the listener set just above, so the home tab's title,
        // share icon and fragment are applied at start; the listener property is initialised at
        // construction, before onCreate.
        navigation.selectedItemId = R.id.home_bottom
        imageProfile.setOnClickListener {
            // Absent key counts as logged out; inside apply, this is the stored Boolean, not the
            // activity.
            Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).getBoolean("Is_Login", false).apply {
                if (this) {
                    startActivity(Intent(this@MainActivity, ProfileActivity::class.java))
                } else {
                    showAlertLogin()
                }
            }
        }
        imgShare.setOnClickListener {
            shareData()
        }
    }

    // Returns true for the three known tabs so the bar marks them selected; any other id yields
    // false and the selection is not shown.
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home_bottom -> {
                    // Only the home tab keeps the share icon visible.
                    imgShare.visibility = View.VISIBLE
                    toolbar_title.text = getString(R.string.home)
                    setFragment(HomeFragment(), "HOME_FRAGMENT")
                    return@OnNavigationItemSelectedListener true
                }
                R.id.team -> {
                    imgShare.visibility = View.GONE
                    toolbar_title.text = getString(R.string.team)
                    setFragment(TeamFragment(), "TEAM_FRAGMENT")
                    return@OnNavigationItemSelectedListener true
                }
                R.id.gift -> {
                    imgShare.visibility = View.GONE
                    toolbar_title.text = getString(R.string.gift)
                    setFragment(GiftFragment(), "GIFT_FRAGMENT")
                    return@OnNavigationItemSelectedListener true
                }
            }
            false
        }

    // Replace drops whatever fragment is in the container, and every tab tap builds a new
    // instance. commit() is asynchronous, so the swap happens on a later main-loop pass.
    private fun setFragment(fragment: Fragment, tag: String) {
        val fragTransaction = supportFragmentManager.beginTransaction()
        fragTransaction.replace(R.id.nav_host_fragment, fragment, tag)
        fragTransaction.commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    // Returns true for the two handled items; others go to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifiication -> {
                Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).getBoolean("Is_Login", false).apply {
                    if (this) {
                        startActivity(
                            Intent(
                                this@MainActivity,
                                NotificationActivity::class.java
                            )
                        )
                    } else {
                        showAlertLogin()
                    }
                }
                true
            }

            R.id.action_setting -> {
                startActivity(Intent(this@MainActivity, SettingActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun shareData() {
        // A missing USER_ID is sent as 0. The request runs on the IO scheduler and its results
        // arrive on the main thread, where the progress dialog is shown at subscription time.
        retroService.shareData(Domain.application.getSharedPreferences(
            "PREFERENCES_NAME", MODE_PRIVATE).getInt(
            "USER_ID", 0
        )).mapNetworkErrors().subscribeOn(schedulerIo).observeOn(
            androidMainThreadScheduler).doOnSubscribe {
            showProgressDialog()
        }.subscribe({
            dismissProgressDialg()
            // Only the first element is used; an empty list closes the progress dialog and shows
            // nothing.
            if (it.data.isNotEmpty()) showAlert(
                it.data[0].ur_register_coins, it.data[0].other_register_coins, it.data[0].promo
            )
        }, {
            // The progress dialog is closed on errors as well, then the error is handed to
            // showMessage.
            dismissProgressDialg()
            showMessage(it)
        }, {

        }).addTo(getDisposable())
    }

    // ur_register_coins goes into the dialog text, while other_register_coins and promo go only
    // into the text that is shared.
    private fun showAlert(
        ur_register_coins: String, other_register_coins: String, promo: String
    ) {
        val builder = AlertDialog.Builder(this@MainActivity)
        val inflater = this@MainActivity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.custom_share_item, null)
        val btnAccept = dialogView.findViewById<TextView>(R.id.textShare)
        val textWord = dialogView.findViewById<TextView>(R.id.textWord)
        builder.setView(dialogView)
        val dialog = builder.create()

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog?.show()


        // The text is set after show(); this is still the main thread, so the change shows up on
        // the dialog.
        textWord.text = """  ادعي اصدقائك لتجربة التطبيق و احصل على  $ur_register_coins عملة هدية """


        btnAccept.setOnClickListener {
            // this is the activity here, as the lambda does not rebind it; the dialog is dismissed
            // after the chooser is launched.
            this.shareText("  جرب تطبيق GO UP من خلال https://play.google.com/store/apps/details?id=com.evlero.goup و سجل باستخدام البروموكود $promo و احصل على $other_register_coins عملة هدية")
            dialog?.dismiss()
        }
    }

    // super is never called, so Back only opens this dialog; the activity closes only through the
    // positive button's finish().
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setMessage(getString(R.string.pop_exit_message))
        builder.setTitle(getString(R.string.pop_Exit))
        builder.setPositiveButton(getString(R.string.pop_Exit)) { dialog: DialogInterface?, which: Int ->
            finish()
        }
        // A null listener means Cancel just dismisses the dialog.
        builder.setNegativeButton(getString(R.string.cancel1), null)
        builder.setCancelable(true)

        builder.create().show()

    }

    fun shareText(text: String) {
        // Inside apply, this is the Intent being built, while startActivity and getString resolve
        // to the activity; the chooser lets the user pick which app receives the plain text.
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            startActivity(
                Intent.createChooser(
                    this, "Share Text Using ${getString(R.string.app_name)}"
                )
            )
        }
    }
}
