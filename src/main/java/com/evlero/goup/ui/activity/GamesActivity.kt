/*
 * Shows a list of games from the server and handles each row's play, favourite and shortcut taps
 * through the GameCallBack methods. On create, init loads the banner ad, applies the saved
 * language and starts two requests: one fills the adapter with games, the other collects the level
 * end values into levelList. A playable game first shows an interstitial ad and then opens
 * GameNameActivity for result. A locked game offers a purchase to a logged-in user and a login
 * prompt to anyone else. When a game screen returns, getUserInfo reads the player's points and
 * uses levelList to show how many points remain to the next level. Every request shows the
 * progress dialog on subscribe, dismisses it on success or error, and is added to the inherited
 * disposable container.
 */
package com.evlero.goup.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerStandard

import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showAlertLogin
import com.evlero.goup.common.showLongToast
import com.evlero.goup.common.showMessage
import com.evlero.goup.entity.games.Data
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.adapter.GameAdapter
import com.evlero.goup.ui.callBack.GameCallBack
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.activity_games.*

class GamesActivity : BaseActivity(), GameCallBack {
    // Created once in init and shared by the load, buy and favourite callbacks, which change its
    // Data items in place and then call notifyDataSetChanged.
    private lateinit var gameAdapter: GameAdapter
    // Replaced with a new instance on every playable tap in onGameClick; its listener reads this
    // field again in onAdLoaded.
    private lateinit var mInterstitialAd: InterstitialAd

    object StaticData{
        var showAds = false
    }
     // Points still needed for the next level, computed in getUserInfo and passed to
     // showAlertLevel. It keeps its previous value when the level name matches none of the five
     // compared names.
     private var sum : Int = 0
    lateinit var adsHandler : Handler

    // Calls loadAd, so each run of loadAd schedules the next one through this runnable.
    private val refresh = Runnable { loadAd() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_games)
        init()
        MobileAds.initialize(this)

    }
    override fun onResume() {
        super.onResume()
        // Set back to true whenever this screen resumes, undoing the false set in onGameClick
        // before the interstitial is shown.
        MainActivity.StaticData.ads_is_running = true

    }


    // Loads the interstitial and schedules the next reload after 10 seconds
    private fun loadAd() {
        // A no-argument Handler posts to the looper of the thread that calls this method.
        adsHandler = Handler()
        adsHandler.post {
            mInterstitialAd.loadAd(AdRequest.Builder().build())
            adsHandler.postDelayed(
                refresh, 10000L
            )
        }

    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setTitle("")
        toolbar_title.text = getString(R.string.games)
        imageBack.setOnClickListener {
            val intent = Intent()
            // The back arrow returns RESULT_OK with an empty intent before closing.
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }


        MobileAds.initialize(this) {}
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // The language code stored under App_Language, or "ar" when none is saved, is applied
        // before the adapter is built.
        val lang = preferencesGateway.getPreference("App_Language", "ar")
        changeLang(lang)
        gameAdapter = GameAdapter(this)
        recycleGames.adapter = gameAdapter

        getGames()
        getLevel()
        imageFav.setOnClickListener {
            startActivity(Intent(this,FavouriteActivity::class.java))
        }
        imgGift.setOnClickListener {
            startActivity(Intent(this,OffersActivity::class.java))
        }
    }


    private fun getGames() {
        // The stored user id, 0 when none is saved, selects the games list; each Data item carries
        // allow_play, in_favourite, price and the url later passed to GameNameActivity.
        val userId = preferencesGateway.getPreference("USER_ID", 0)
        val disposables = retroService.getGames(userId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ result ->
                dismissProgressDialg()
                // An empty list leaves the adapter unchanged. Otherwise the adapter gets these
                // same Data objects, so later taps can change allow_play and in_favourite on them
                // directly.
                if (result.data.isNotEmpty()) {
                    gameAdapter.addData(result.data as MutableList<Data>)
                }

            }, { error ->
                dismissProgressDialg()
                showMessage(error)
            }, {})
        disposables.addTo(disposable)
    }

    // Level end values in response order. getUserInfo reads indices 0 to 4, so it needs at least
    // five entries; getLevel only appends to this list.
    private val levelList = mutableListOf<Long>()
    private fun getLevel() {
        val disposables = retroService.getLevels()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ result ->
                dismissProgressDialg()
                if (result.data.isNotEmpty()) {
                    for (i in result.data.indices){
                        levelList.add(result.data[i].end_value.toLong())
                    }
                }

            }, { error ->
                dismissProgressDialg()
                showMessage(error)
            }, {})
        disposables.addTo(disposable)
    }

    private fun getUserInfo() {
        val userId = preferencesGateway.getPreference("USER_ID", 0)
        val disposables = retroService.getUserInfo(userId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ result ->
                dismissProgressDialg()
                // Each of the five level names picks one levelList entry in reverse order: the
                // first compared name uses index 4 and the last uses index 0. For example, with
                // levelList [100, 300, 600, 1000, 1500], a player on the first compared level with
                // 1200 total points gets 1500 - 1200 = 300.
                result.data?.let {
                     if (it.player_level_name == "الأول"){
                        sum= (levelList[4] - it.total_points).toInt()
                    }else if (it.player_level_name == "الثانى"){
                        sum= (levelList[3] - it.total_points).toInt()
                    }else if (it.player_level_name == "الثالث"){
                        sum= (levelList[2] - it.total_points).toInt()
                    }else if (it.player_level_name == "الرابع"){
                        sum= (levelList[1] - it.total_points).toInt()
                    }else if (it.player_level_name == "الخامس"){
                        sum= (levelList[0] - it.total_points).toInt()

                    }
                    // The dialog is shown for any non-null data, even when no name matched and sum
                    // still holds its earlier value.
                    showAlertLevel(it ,sum )
                }
            }, { error ->
                dismissProgressDialg()
                showMessage(error)
            }, {})
        disposables.addTo(disposable)
    }

    // Asks the server to buy gameId for the stored user; the server's message is shown whether or
    // not the purchase succeeds.
    private fun buyGame(gameId: Int, data: Data) {
        val userId = preferencesGateway.getPreference("USER_ID", 0)
        val disposables = retroService.buyGame(
            userId,
            gameId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ result ->
                dismissProgressDialg()
                if (result.status) {
                    showAlertMessage(result.message)
                    // Unlocks the item locally on success, so the next tap in onGameClick takes
                    // the ad-and-play path without reloading the list.
                    data.allow_play = true
                    gameAdapter.notifyDataSetChanged()
                } else {
                    showAlertMessage(result.message)
                }
            }, { error ->
                dismissProgressDialg()
                showMessage(error)
            }, {})
        disposables.addTo(disposable)
    }

    // The progress dialog stays up until the ad either loads or fails. The game then opens with
    // request code 1 in one of three ways: after the ad is closed, at once on a load failure, or
    // at once if onAdLoaded finds the ad not loaded.
    override fun onGameClick(game: Data) {
        if (game.allow_play) {
            // Cleared here and set back to true in onResume.
            MainActivity.StaticData.ads_is_running = false
            showProgressDialog()
            mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            mInterstitialAd.loadAd(AdRequest.Builder().build())
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdClosed() {
                    // Every path that opens GameNameActivity sends the same link, id and name
                    // extras, and so does the shortcut intent in showAlertCut.
                    startActivityForResult(
                        Intent(this@GamesActivity, GameNameActivity::class.java)
                            .putExtra("link", game.url)
                            .putExtra("id", game.ID)
                            .putExtra("name", game.name),
                        1
                    )
                }

                // A click leaves the ad open; the game opens once, through onAdClosed, when the ad
                // is closed.
                override fun onAdClicked() {
                    super.onAdOpened()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    dismissProgressDialg()
                    startActivityForResult(
                        Intent(this@GamesActivity, GameNameActivity::class.java)
                            .putExtra("link", game.url)
                            .putExtra("id", game.ID)
                            .putExtra("name", game.name),
                        1
                    )
                }

                override fun onAdLoaded() {
                    // isLoaded is checked again before show; if it is false, the game opens
                    // directly so the tap still leads somewhere.
                    if (mInterstitialAd.isLoaded) {
                        dismissProgressDialg()
                        mInterstitialAd.show()
                    } else {
                        dismissProgressDialg()
                        Log.d("TAG", "The interstitial wasn't loaded yet.")
                        startActivityForResult(
                            Intent(this@GamesActivity, GameNameActivity::class.java)
                                .putExtra("link", game.url)
                                .putExtra("id", game.ID)
                                .putExtra("name", game.name),
                            1
                        )
                    }
                }
            }
        } else {
            // Is_Login defaults to false, so an unset flag leads to the login prompt instead of
            // the purchase dialog.
            if (preferencesGateway.getPreference("Is_Login", false)) {
                showAlertMessage(game)

            } else {
                showAlertLogin()
            }
        }
    }

    // Toggles by the current in_favourite: a favourite sends "dislike" with favValue 0, otherwise
    // "like" with 1. The flag itself changes only after the server confirms, in addFavourit.
    override fun onFavClick(game: Data) {
        if (game.in_favourite) {
            addFavourit("dislike", game.ID, 0, game)
        } else {
            addFavourit("like", game.ID, 1, game)
        }
    }

    override fun onShortClick(game: Data){
        showAlertCut(game)
    }

    // Offers a dynamic launcher shortcut that opens GameNameActivity with the game's link, id and
    // name, using the game id string as the shortcut id. Dynamic shortcuts need API 25 (N_MR1), so
    // older versions only get a toast.
    private fun showAlertCut(data: Data) {
        // Any exception thrown while building or showing the dialog is caught below and only
        // logged.
        try {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("هل تريد انشاء اختصار لهذه اللعبه")
            builder.setTitle("اختصار")
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.M_go)) { dialog, which ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        val shortcutManager =
                            getSystemService(ShortcutManager::class.java)
                        val shortcutInfo = ShortcutInfo.Builder(this, data.ID.toString())
                            .setShortLabel(data.name)
                            .setLongLabel(data.name)
                            .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                            .setIntent(
                                Intent(this, GameNameActivity::class.java)
                                    .putExtra("link", data.url)
                                    .putExtra("id", data.ID)
                                    .putExtra("name", data.name)
                                    .setAction(Intent.ACTION_VIEW)
                            )
                            .build()
                        // setDynamicShortcuts replaces the whole set of dynamic shortcuts, so
                        // after this call this game's shortcut is the only one among them.
                        shortcutManager!!.dynamicShortcuts = (java.util.Arrays.asList(shortcutInfo))
                        showLongToast(this, "تم انشاء اختصار لهذه اللعبه بنجاح")
                    } else {
                        showLongToast(this, "not supported")
                    }
                } else {
                    showLongToast(this, "not supported")
                }
            }
            builder.setNegativeButton(getString(R.string.M_no)) { dialog, which ->

            }
            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            Log.v("ERROR", e.message)
        }
    }

    // unFav is the action word sent to the server, and favValue picks the local result: 0 clears
    // in_favourite and any other value sets it. The change is applied only when status is true.
    private fun addFavourit(unFav: String, id: Int, favValue: Int, data: Data) {
        val userId = preferencesGateway.getPreference("USER_ID", 0)
        val disposables = retroService.addFav(
            userId,
            id, unFav)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ result ->
                dismissProgressDialg()
                // The server message is shown whether or not the change succeeded.
                showLongToast(this, result.message)
                if (result.status) {
                    if (favValue == 0) {
                        data.in_favourite = false
                        gameAdapter.notifyDataSetChanged()
                    } else {
                        data.in_favourite = true
                        gameAdapter.notifyDataSetChanged()
                    }
                }
            }, { error ->
                dismissProgressDialg()
                showMessage(error)
            }, {})
        disposables.addTo(disposable)
    }

    // Purchase prompt for a locked game that shows its price. Confirm calls buyGame and closes the
    // dialog; cancel and the close icon only close it.
    private fun showAlertMessage(data: Data) {
        val builder = android.app.AlertDialog.Builder(this@GamesActivity)
        val inflater = this@GamesActivity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val promptView = inflater.inflate(R.layout.custom_item_message, null)
        val textMessage: TextView? = promptView.findViewById(R.id.textMessage)
        val okText: TextView? = promptView.findViewById(R.id.okText)
        val linLine: LinearLayout? = promptView.findViewById(R.id.linLine)
        val linButton: LinearLayout? = promptView.findViewById(R.id.linButton)
        val cancelText: TextView? = promptView.findViewById(R.id.cancelText)
        val imgClose: ImageView? = promptView.findViewById(R.id.imgClose)
        // The button row and divider are made visible only in this dialog; the other two dialogs
        // built from the same layout leave their visibility as inflated.
        linButton!!.visibility = View.VISIBLE
        linLine!!.visibility = View.VISIBLE
        okText!!.text = "فتح"
        cancelText!!.text = "الغاء"
        builder.setView(promptView)
        val alert = builder.create()
        alert?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert?.show()
        textMessage?.text =
            "هل تريد فتح هذه اللعبة سعر هذه اللعبه " + data.price.toString() + " عملة"
        imgClose!!.setOnClickListener { alert?.dismiss() }
        cancelText.setOnClickListener { alert?.dismiss() }
        okText.setOnClickListener {
            buyGame(data.ID, data)
            alert?.dismiss()
        }
    }

    // Shows a server message in the shared layout; only the close icon gets a listener.
    private fun showAlertMessage(message: String) {
        val builder = android.app.AlertDialog.Builder(this@GamesActivity)
        val inflater = this@GamesActivity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val promptView = inflater.inflate(R.layout.custom_item_message, null)
        val textMessage: TextView? = promptView.findViewById(R.id.textMessage)
        val okText: TextView? = promptView.findViewById(R.id.okText)
        val cancelText: TextView? = promptView.findViewById(R.id.cancelText)
        val imgClose: ImageView? = promptView.findViewById(R.id.imgClose)
        okText!!.text = "فتح"
        cancelText!!.text = "الغاء"
        builder.setView(promptView)
        val alert = builder.create()
        alert?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert?.show()
        textMessage?.text = message
        imgClose!!.setOnClickListener { alert?.dismiss() }

    }

    // Only GameNameActivity is started for result here, always with request code 1. Each return
    // reloads the user info, which ends in the level dialog, and requestCode and resultCode are
    // not checked.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getUserInfo()
    }

    // Takes the info entity's Data, not the games Data, and shows total_points and the remaining
    // sum; only the close icon gets a listener.
    private fun showAlertLevel(it: com.evlero.goup.entity.info.Data, sum: Int) {
        val builder = android.app.AlertDialog.Builder(this@GamesActivity)
        val inflater = this@GamesActivity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val promptView = inflater.inflate(R.layout.custom_item_message, null)
        val textMessage: TextView? = promptView.findViewById(R.id.textMessage)
        val okText: TextView? = promptView.findViewById(R.id.okText)
        val cancelText: TextView? = promptView.findViewById(R.id.cancelText)
        val imgClose: ImageView? = promptView.findViewById(R.id.imgClose)
        okText!!.text = "فتح"
        cancelText!!.text = "الغاء"
        builder.setView(promptView)
        val alert = builder.create()
        alert?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert?.show()
        textMessage?.text = "مجموع النقط التى حصلت عليها "+it.total_points.toString() + " وينقصك"+sum+" على المستوى القادم"
        imgClose!!.setOnClickListener { alert?.dismiss() }


    }

    override fun onPause() {
        // Releases all JZ video players before the activity pauses.
        JZVideoPlayer.releaseAllVideos()
        JZVideoPlayerStandard.releaseAllVideos()
        super.onPause()
    }
}
