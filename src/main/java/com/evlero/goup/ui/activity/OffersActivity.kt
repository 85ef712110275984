/*
 * Shows the offered games fetched for the stored user id and lets the user play, buy, favourite or
 * pin each one. init sets up the toolbar, banner ad and language, attaches an OfferAdapter that
 * reports clicks back through GameCallBack, then requests the offers and the level thresholds.
 * onGameClick either plays a game through an interstitial ad and GameNameActivity or offers a
 * purchase. buyGame and addFavourit change the shared Data items in place and refresh the adapter.
 * On return from a game, getUserInfo uses levelList to work out how many points the user still
 * needs.
 */
package com.evlero.goup.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import com.evlero.goup.ui.adapter.OfferAdapter
import com.evlero.goup.ui.callBack.GameCallBack
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.activity_games.*

import java.util.Arrays

class OffersActivity : BaseActivity(), GameCallBack {

    /**
     * Holds the same Data objects that buyGame and addFavourit change, so notifyDataSetChanged is
     * enough to show a new allow_play or in_favourite value.
     */
    private lateinit var gameAdapter: OfferAdapter
    /**
     * Replaced on every click of a playable game, and the listener reads this field rather than a
     * local copy.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Each level's end_value in the order the server returns them; getLevel appends to it and
     * getUserInfo reads indexes 0 to 4.
     */
    private var levelList = mutableListOf<Long>()
    /**
     * Written only by getUserInfo; if the level name matches none of its cases, it keeps its
     * previous value.
     */
    private var sum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_games)

        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""
        toolbar_title.text = getString(R.string.offers)

        MobileAds.initialize(this) {}

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // If no language has been saved, "ar" is used.
        val lang = preferencesGateway.getPreference("App_Language", "ar")
        changeLang(lang)

        imageFav.setOnClickListener {
            startActivity(Intent(this@OffersActivity, FavouriteActivity::class.java))
        }
        imageBack.setOnClickListener { onBackPressed() }


        // Passing this activity as the callback routes onGameClick, onFavClick and onShortClick
        // back here; the adapter must exist before getOffers can add data to it.
        gameAdapter = OfferAdapter(this)
        recycleGames.adapter = gameAdapter
        // Both requests start together, and each one shows the progress dialog when it subscribes.
        getOffers()
        getLevel()

    }


    private fun getOffers() {

        // The default of 0 is still sent if no user id is stored.
        val userId = preferencesGateway.getPreference("USER_ID", 0)
        retroService
            .getTopOffers(userId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
                .subscribe({

                    dismissProgressDialg()
                    // An empty list leaves the adapter unchanged, so the list shows nothing
                    // without any message.
                    if (it.data.isNotEmpty())
                    {

                        gameAdapter.addData(it.data as MutableList<Data>)

                    }

                }, {
                    dismissProgressDialg()
                    showMessage(it)
                }, {

                })
            .addTo(disposable)

    }

    /**
     * The Data item is passed along with its id so that a successful purchase can unlock the same
     * object the adapter is showing.
     */
    private fun buyGame(gameId: Int,game:Data) {

        val userId = preferencesGateway.getPreference("USER_ID", 0)
        retroService
            .buyGame(userId,gameId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
                .subscribe({
                    dismissProgressDialg()

                    // The server message is shown whether or not the purchase succeeds; only
                    // status true sets allow_play.
                    if (it.status){

                        showAlertMessage( it.message)
                        game.allow_play = true
                        gameAdapter.notifyDataSetChanged()
                    }else{
                        showAlertMessage( it.message)

                    }

                }, {
                    dismissProgressDialg()
                    showMessage(it)
                }, {

                })
            .addTo(disposable)

    }


    override fun onGameClick(game: Data) {
        if (game.allow_play){
            // The progress dialog stays up until onAdLoaded or onAdFailedToLoad dismisses it.
            showProgressDialog()
            // A new ad object and request are made on every click, so no ad is cached between
            // plays.
            mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

            mInterstitialAd.loadAd(AdRequest.Builder().build())
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The game starts right away only in this branch; if the ad never loads,
                    // onAdFailedToLoad starts it.
                    if(mInterstitialAd.isLoaded) {

                        dismissProgressDialg()
                        mInterstitialAd.show()
                    } else {
                        dismissProgressDialg()
                        Log.d("TAG", "The interstitial wasn't loaded yet.")
                        // Uses the same three extras and request code 1 as the other launch
                        // points, so the result handling is the same.
                        startActivityForResult(Intent(this@OffersActivity, GameNameActivity::class.java)
                            .putExtra("link", game.url)
                            .putExtra("id", game.ID)
                            .putExtra("name", game.name),1)
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    dismissProgressDialg()
                    // If the ad fails, the game starts at once, and its result still reaches
                    // onActivityResult.
                    startActivityForResult(Intent(this@OffersActivity, GameNameActivity::class.java)
                        .putExtra("link", game.url)
                        .putExtra("id", game.ID)
                        .putExtra("name", game.name),1)
                }

                override fun onAdOpened() {
                }

                override fun onAdClicked() {
                    super.onAdOpened()
                    // A click leaves the ad open: the game starts once, in onAdClosed.
                }

                override fun onAdLeftApplication() {
                }

                override fun onAdClosed() {
                    // Closing a shown ad is what starts the game in the normal path.
                    startActivityForResult(Intent(this@OffersActivity, GameNameActivity::class.java)
                        .putExtra("link", game.url)
                        .putExtra("id", game.ID)
                        .putExtra("name", game.name),1)

                }
            }
        }else{
            // For a locked game, a logged-in user gets a purchase confirmation that shows the
            // price, and anyone else gets the login prompt.
            val isLogin = preferencesGateway.getPreference("Is_Login", false)

            if (isLogin){
                showAlertMessage(game)

            }else{
                showAlertLogin()

            }
        }
    }


    /**
     * Loads the level thresholds that getUserInfo needs; it runs only once, from init.
     */
    private fun getLevel() {

        retroService
            .getLevels()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
                .subscribe({

                    dismissProgressDialg()
                    if (it.data.isNotEmpty())
                    {
                        for (i in it.data.indices )
                        {
                            // Each end_value is widened to Long to match the subtraction against
                            // total_points in getUserInfo.
                            levelList.add(it.data[i].end_value.toLong())

                        }
                    }
                }, {
                    dismissProgressDialg()
                    showMessage(it)
                }, {

                })
            .addTo(disposable)

    }

    /**
     * Runs each time a game returns, and tells the user how far they are from the next level.
     */
    private fun getUserInfo() {

        val userId = preferencesGateway.getPreference("USER_ID", 0)
        retroService
            .getUserInfo(userId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
                .subscribe({

                    dismissProgressDialg()
                    val data = it.data

                    if (data != null){
                        // The first case reads levelList[4] and the fifth reads levelList[0], so
                        // the list is read in reverse. For example, with levelList [100, 200, 300,
                        // 400, 500], total_points 120 and the first name, sum = 500 - 120 = 380.
                        // At least five entries must already be in levelList.
                        when (data.player_level_name) {
                            "الأول" -> {
                                sum = (levelList[4] - data.total_points).toInt()
                            }
                            "الثانى" -> {
                                sum = (levelList[3] - data.total_points).toInt()

                            }
                            "الثالث" -> {
                                sum = (levelList[2] - data.total_points).toInt()

                            }
                            "الرابع" -> {
                                sum = (levelList[1] - data.total_points).toInt()

                            }
                            "الخامس" -> {
                                sum = (levelList[0] - data.total_points).toInt()

                            }

                        }

                        // This dialog also appears when no case matched, and then it shows the old
                        // sum.
                        showAlertLevel(data,sum)
                    }


                }, {
                    dismissProgressDialg()
                    showMessage(it)
                }, {

                })
            .addTo(disposable)

    }

    /**
     * The purchase confirmation. Only this variant makes linButton and linLine visible and gives
     * the OK and cancel texts listeners.
     */
    private fun showAlertMessage(game: Data) {

        val builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customLayout = inflater.inflate(R.layout.custom_item_message, null)
        builder.setView(customLayout)
        // create and show
        // the alert dialog

        val dialog = builder.create()
        // The transparent window background lets the custom layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set the content
        val textMessage = customLayout.findViewById<TextView>(R.id.textMessage)
        val okText = customLayout.findViewById<TextView>(R.id.okText)
        val linLine = customLayout.findViewById<LinearLayout>(R.id.linLine)
        val linButton = customLayout.findViewById<LinearLayout>(R.id.linButton)
        val cancelText = customLayout.findViewById<TextView>(R.id.cancelText)
        val imgClose = customLayout.findViewById<ImageView>(R.id.imgClose)
        linButton.visibility = View.VISIBLE
        linLine.visibility = View.VISIBLE
        okText.text = "فتح"
        cancelText.text = "الغاء"
        // Display the dialog
        dialog?.show()
        // The text is set after show(); the dialog's views are already inflated, so it still
        // appears.
        textMessage?.text = "هل تريد فتح هذه اللعبة سعر هذه اللعبه ${game.price} عملة"


        imgClose.setOnClickListener {

            dialog?.dismiss()
        }
        cancelText.setOnClickListener {

            dialog?.dismiss()
        }

        // The request is started before the dialog closes, and its progress dialog takes over.
        okText.setOnClickListener {
            buyGame(game.ID,game)
            dialog?.dismiss()
        }
    }

    /**
     * A plain information dialog for server messages. Only the close icon has a listener; the OK
     * and cancel labels are set but do nothing here.
     */
    private fun showAlertMessage(message: String) {

        val builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customLayout = inflater.inflate(R.layout.custom_item_message, null)
        builder.setView(customLayout)
        // create and show
        // the alert dialog

        val dialog = builder.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set the content
        val textMessage = customLayout.findViewById<TextView>(R.id.textMessage)
        val okText = customLayout.findViewById<TextView>(R.id.okText)
        val cancelText = customLayout.findViewById<TextView>(R.id.cancelText)
        val imgClose = customLayout.findViewById<ImageView>(R.id.imgClose)
        okText.text = "فتح"
        cancelText.text = "الغاء"
        // Display the dialog
        dialog?.show()
        textMessage?.text = message


        imgClose.setOnClickListener {

            dialog?.dismiss()
        }



    }

    /**
     * Asks before adding a launcher shortcut that opens GameNameActivity directly with the game's
     * link, id and name.
     */
    private fun showAlertCut(game: Data) {
        try {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage("هل تريد انشاء اختصار لهذه اللعبه")
            builder.setTitle("اختصار")
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.M_go)) { _, _ ->

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        val shortcutManager = getSystemService(ShortcutManager::class.java)
                        // The game id as a string is the shortcut id, so pinning the same game
                        // again uses the same id.
                        val shortcut = ShortcutInfo.Builder(this, game.ID.toString())
                            .setShortLabel(game.name)
                            .setLongLabel(game.name)
                            .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                            .setIntent(
                                Intent(this, GameNameActivity::class.java)
                                    .putExtra("link", game.url)
                                    .putExtra("id", game.ID)
                                    .putExtra("name", game.name)
                                    .setAction(Intent.ACTION_VIEW)
                            ) // shortcut intents must have an action
                            .build()



                        // setDynamicShortcuts replaces the app's whole list of dynamic shortcuts,
                        // so only the most recently added game remains as one.
                        shortcutManager!!.dynamicShortcuts = Arrays.asList(shortcut)
                        showLongToast(this, "تم انشاء اختصار لهذه اللعبه بنجاح")
                    } else {
                        showLongToast(this, "not supported")
                    }
                } else {
                    showLongToast(this, "not supported")
                }


            }
            // Choosing no just closes the dialog, and setCancelable(false) means the user must
            // press one of the two buttons.
            builder.setNegativeButton(getString(R.string.M_no)) { _, _ -> }

            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {

            // Any exception while building or showing the dialog is only logged.
            Log.v("ERROR", e.message)
        }
    }

    /**
     * The current flag picks the opposite action: a favourite is sent "dislike" with 0, and any
     * other game is sent "like" with 1.
     */
    override fun onFavClick(game: Data) {
        if (game.in_favourite){
            addFavourit("dislike",game.ID,0,game)
        }else{
            addFavourit("like",game.ID,1,game)
        }
    }

    override fun onShortClick(game: Data) {
        showAlertCut(game)
    }

    /**
     * The favourite argument sets the new in_favourite value, and it is applied only if the server
     * reports success.
     */
    private fun addFavourit( type:String, gameId:Int,favourite:Int,game: Data) {

        val userId = preferencesGateway.getPreference("USER_ID", 0)
        retroService
            .addFav(userId,gameId,type)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
                .subscribe({
                    dismissProgressDialg()

                   // The server message is shown as a toast whether or not the request succeeds.
                   showLongToast(this, it.message)
                    if (it.status){
                        if (favourite == 0)
                            game.in_favourite = false
                        else
                            game.in_favourite = true


                        gameAdapter.notifyDataSetChanged()
                    }

                }, {
                    dismissProgressDialg()
                    showMessage(it)
                }, {

                })
            .addTo(disposable)

    }

    /**
     * Takes the Data type from the entity.info package, which is not the games Data used elsewhere
     * in this activity.
     */
    private fun showAlertLevel(data: com.evlero.goup.entity.info.Data, sum: Int) {

        val builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customLayout = inflater.inflate(R.layout.custom_item_message, null)
        builder.setView(customLayout)
        // create and show
        // the alert dialog

        val dialog = builder.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set the content
        val textMessage = customLayout.findViewById<TextView>(R.id.textMessage)
        val okText = customLayout.findViewById<TextView>(R.id.okText)
        val cancelText = customLayout.findViewById<TextView>(R.id.cancelText)
        val imgClose = customLayout.findViewById<ImageView>(R.id.imgClose)
        okText.text = "فتح"
        cancelText.text = "الغاء"
        // Display the dialog
        dialog?.show()
            // Puts the user's total_points and the sum from getUserInfo into the message.
            textMessage?.text = "مجموع النقط التى حصلت عليها ${data.total_points} وينقصك${sum} على المستوى القادم"


        imgClose.setOnClickListener {

            dialog?.dismiss()
        }



    }

    /**
     * Runs for every request and result code, so leaving a game in any way refreshes the level
     * information.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getUserInfo()
    }

    /**
     * Releases all video players before the activity goes to the background.
     */
    override fun onPause() {
        JZVideoPlayer.releaseAllVideos()
        JZVideoPlayerStandard.releaseAllVideos()
        super.onPause()
    }

}
