/*
 * Home screen that opens the games, season, rules, how-to-play, Cpalead_act and login screens,
 * shows a banner ad, and fills in the player's rank, coins, points and level from the server.
 * onCreateView wires the ll_cpa row, and onViewCreated wires the rest and then loads the stats.
 * getUserInfo runs the request on the IO scheduler, handles the result on the main thread behind a
 * progress dialog, and adds the subscription to the base fragment's disposables. onActivityResult
 * reloads the stats after a successful login (request 1) and after every return from the games
 * screen (request 3).
 */
package com.evlero.goup.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.evlero.goup.R
import com.evlero.goup.common.BaseFragment
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.activity.Cpalead_act
import com.evlero.goup.ui.activity.GameExplainActivity
import com.evlero.goup.ui.activity.GamesActivity
import com.evlero.goup.ui.activity.LoginActivity
import com.evlero.goup.ui.activity.SeasonActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class HomeFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        // ll_cpa is lateinit, so it must be assigned here before the click listener below uses it.
        ll_cpa = root.findViewById(R.id.ll_cpa)

        ll_cpa.setOnClickListener {
            val intent = Intent(activity, Cpalead_act::class.java)
            startActivity(intent)
        }
        return root
    }
     /**
      * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
      */
     lateinit var ll_cpa: LinearLayout
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // لما يدوس
        val btnGame = requireView().findViewById<LinearLayout>(R.id.linGames)
        btnGame.setOnClickListener {
            onButtonClick()
            val goIntent = Intent(activity, GamesActivity::class.java)
            // Request code 3 is matched in onActivityResult to refresh the stats when the games
            // screen closes.
            startActivityForResult(goIntent, 3)
        }
        requireView().findViewById<View>(R.id.linSeason).setOnClickListener {
            startActivity(Intent(activity, SeasonActivity::class.java))
        }
        requireView().findViewById<View>(R.id.linRules).setOnClickListener {
            // The fromRule extra is what separates the rules entry from how-to-play, which opens
            // the same activity without it.
            startActivity(Intent(activity, GameExplainActivity::class.java).putExtra("fromRule", true))
        }
        requireView().findViewById<View>(R.id.linHowToPlay).setOnClickListener {
            startActivity(Intent(activity, GameExplainActivity::class.java))
        }



        val singInButton = requireView().findViewById<Button>(R.id.loginButton)
        singInButton.setOnClickListener {
            onButtonClick()
            val goIntent = Intent(activity, LoginActivity::class.java)
            // Request code 1 is matched in onActivityResult, which reacts only when the login
            // screen returns RESULT_OK.
            startActivityForResult(goIntent, 1)
        }


        // The completion listener is empty, so the banner request below goes out without waiting
        // for initialization to finish.
        MobileAds.initialize(activity,
            OnInitializationCompleteListener { })

        // initialize Banner
        val adRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)

        // The stored language value is applied on every view creation, before the stats request
        // starts.
        changeLang(preferencesGateway.getLangValue())

        getUserInfo()



    }

    private fun getUserInfo() {
        // The stats are fetched for the user ID held in preferences.
        retroService.getUserInfo(preferencesGateway.getUserID())
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe(
                {
                    // The dialog is dismissed before the null check, so it closes even when the
                    // response has no data.
                    dismissProgressDialg()
                    // If data is null, the TextViews keep whatever they showed before.
                    if (it.data != null) {

                        val textScore = requireView().findViewById<TextView>(R.id.textScore)
                        textScore?.text = it.data?.player_order.toString()

                        val textCoins = requireView().findViewById<TextView>(R.id.textCoins)
                        textCoins?.text = it.data?.coins.toString()

                        val textPoint = requireView().findViewById<TextView>(R.id.textPoint)
                        textPoint?.text = it.data?.points.toString()

                        val textLevel = requireView().findViewById<TextView>(R.id.textLevel)
                        textLevel?.text = it.data?.player_level_name


                    }

                }, {
                    // The error path also dismisses the dialog, so a failed request never leaves
                    // the progress dialog open.
                    dismissProgressDialg()
                    showMessage(it)

                },
                {


                }
            ).addTo(getDisposable())
    }

    /**
     * The login return (1) counts only with RESULT_OK; the stats reload on request 3 whatever the
     * resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The info block is shown and the login row hidden before reloading, so the fetched
            // values land in a visible layout.
            val infoLayout = requireView().findViewById<LinearLayout>(R.id.linInfo)
            infoLayout.visibility = View.VISIBLE
            val loginLayout = requireView().findViewById<View>(R.id.itemlogin)
            loginLayout.visibility = View.GONE
            getUserInfo()
        } else if (requestCode == 3) {
            // This reload also runs when the games screen is cancelled, because only the request
            // code is checked.
            getUserInfo()
        }
    }



}
