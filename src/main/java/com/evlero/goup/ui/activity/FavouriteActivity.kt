/*
 * Shows the signed-in user's favourite games in a list under a banner ad, and handles taps on each
 * item through the GameCallBack methods. init starts two requests, one for the favourites and one
 * for the level thresholds, with no ordering between them. Each retroService request shows the
 * progress dialog on subscribe, dismisses it on success or error, and is added to disposable. A
 * playable game opens GameNameActivity. A locked game offers a purchase that sets allow_play in
 * place. Returning from a game calls getUserInfo, which compares the user's points with levelList
 * and reports how many points remain.
 */
package com.evlero.goup.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import com.evlero.goup.common.Domain
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showAlertLogin
import com.evlero.goup.common.showLongToast
import com.evlero.goup.common.showMessage
import com.evlero.goup.entity.games.Data
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.adapter.FavouriteAdapter
import com.evlero.goup.ui.callBack.GameCallBack
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.activity_games.*

class FavouriteActivity : BaseActivity(), GameCallBack {

    // Created in init before any request starts, because the addData and notifyDataSetChanged
    // calls in the network callbacks depend on it.
    private lateinit var gameAdapter: FavouriteAdapter
    // Holds level end values in the order the server returns them. getUserInfo reads indices 0 to
    // 4, so it needs at least five entries by the time a game result comes back.
    private var levelList = mutableListOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before init, because init reads the synthetic view properties
        // from activity_games.
        setContentView(R.layout.activity_games)
        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""
        toolbar_title.text = getString(R.string.favourite)
        imageFav.visibility = View.GONE
        // The completion listener is empty, and the ad is requested right away without waiting for
        // initialization.
        MobileAds.initialize(this){}
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // Falls back to "ar" when no language has been stored, then applies it through changeLang.
        val lang = preferencesGateway.getPreference(
            "App_Language",
            "ar"
        )
        changeLang(lang)
        imageBack.setOnClickListener {
            onBackPressed()
        }
        // The adapter is attached before getOffers runs, so the first addData goes into a list the
        // RecyclerView already shows.
        gameAdapter = FavouriteAdapter(this)
        recycleGames.adapter = gameAdapter
        // These two requests are independent and may finish in either order.
        getOffers()
        getLevel()
    }

    private fun getOffers() {
        // Sends 0 as the user id when none is stored.
        val userId = preferencesGateway.getPreference(
            "USER_ID",
            0
        )
        retroService.getMyFav(userId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }
            .subscribe({ games ->
                dismissProgressDialg()
                // Casts the response list to MutableList<Data> before handing it to the adapter.
                gameAdapter.addData(games.data as MutableList<Data>)
            }, {
                dismissProgressDialg()
                showMessage(it)
            }, {}).addTo(disposable)
    }

    private fun buyGame(id: Int, game: Data) {
        val userId = preferencesGateway.getPreference(
            "USER_ID",
            0
        )
        // The only caller passes game.ID as id, so both arguments describe the same item.
        retroService.buyGame(userId, id)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }
            .subscribe({ model ->
                dismissProgressDialg()
                if (model.status) {
                    showAlertMessage(model.message)
                    // Changes the Data instance the adapter holds, then redraws the whole list. A
                    // later tap on this item then opens the game instead of the purchase prompt.
                    game.allow_play = true
                    gameAdapter.notifyDataSetChanged()

                } else {
                    showAlertMessage(model.message)
                }
            }, {
                dismissProgressDialg()
                showMessage(it)
            }, {}).addTo(disposable)
    }

    // A playable game opens GameNameActivity with request code 1. Its return then reaches
    // onActivityResult, which refreshes the level information.
    override fun onGameClick(game: Data) {
        if (game.allow_play) {
            startActivityForResult(
                Intent(this, GameNameActivity::class.java).putExtra("link", game.url)
                    .putExtra("id", game.ID)
                    .putExtra("name", game.name), 1
            )
        } else {
            // Defaults to false, so a missing flag leads to the login prompt.
            val isLogin = preferencesGateway.getPreference("Is_Login", false)
            if (isLogin) {
                showAlertMessage(game)
            } else {
                showAlertLogin()
            }
        }
    }

    private fun getLevel() {
        retroService.getLevels()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }
            .subscribe({ level ->
                dismissProgressDialg()
                if (level.data.isNotEmpty()) {
                    // Entry i of levelList takes the end_value of level.data[i], converted to
                    // Long. An empty response leaves the list untouched.
                    for (i in 0 until level.data.size) {
                        levelList.add(level.data[i].end_value.toLong())
                    }
                }
            }, {
                dismissProgressDialg()
                showMessage(it)
            }, {}).addTo(disposable)
    }


    // The value persists between calls. If the level name matches none of the five branches, the
    // previous value goes to showAlertLevel, which is 0 on the first call.
    private var sum = 0
    private fun getUserInfo() {
        val userId = preferencesGateway.getPreference(
            "USER_ID",
            0
        )
        retroService.getUserInfo(userId)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }
            .subscribe({ info ->
                dismissProgressDialg()
                val d = info.data
                if (d != null) {
                    // Points still missing up to the end value of the entry matching the player's level
                    when {
                        d.player_level_name == "الأول" -> {
                            sum = (levelList[4] - d.total_points).toInt()
                        }
                        d.player_level_name == "الثانى" -> {
                            sum = (levelList[3] - d.total_points).toInt()
                        }
                        d.player_level_name == "الثالث" -> {
                            sum = (levelList[2] - d.total_points).toInt()
                        }
                        d.player_level_name == "الرابع" -> {
                            sum = (levelList[1] - d.total_points).toInt()
                        }
                        d.player_level_name == "الخامس" -> {
                            sum = (levelList[0] - d.total_points).toInt()
                        }
                    }
                    // Only runs when data is non-null, which meets the non-null requirement inside
                    // showAlertLevel.
                    showAlertLevel(d, sum)
                }
            }, {
                dismissProgressDialg()
                showMessage(it)
            }, {}).addTo(disposable)
    }

    // Purchase prompt for a locked game. It shows the price, and confirming calls buyGame before
    // closing the dialog.
    private fun showAlertMessage(game: Data) {
        val builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.custom_item_message, null)

        val text = dialogLayout.findViewById<TextView>(R.id.textMessage)
        val okText = dialogLayout.findViewById<TextView>(R.id.okText)
        val linLine = dialogLayout.findViewById<LinearLayout>(R.id.linLine)
        val linButton = dialogLayout.findViewById<LinearLayout>(R.id.linButton)
        val cancelText = dialogLayout.findViewById<TextView>(R.id.cancelText)
        val closeImg = dialogLayout.findViewById<ImageView>(R.id.imgClose)
        // These button rows are shown only in this variant of the shared custom_item_message
        // layout.
        linButton.visibility = View.VISIBLE
        linLine.visibility = View.VISIBLE
        okText.text = "فتح"
        cancelText.text = "الغاء"

        builder.setView(dialogLayout)
        val dialog = builder.create()
        // A transparent window background lets the custom layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()

        text?.text = "هل تريد فتح هذه اللعبة سعر هذه اللعبه ${game.price} عملة"

        closeImg.setOnClickListener {
            dialog?.dismiss()
        }

        cancelText.setOnClickListener {
            dialog?.dismiss()
        }

        okText.setOnClickListener {
            buyGame(game.ID,game)
            dialog?.dismiss()
        }
    }

    // Shows a server message in the same custom layout. The close icon dismisses it.
    private fun showAlertMessage(message: String) {
        val builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.custom_item_message, null)

        val text = dialogLayout.findViewById<TextView>(R.id.textMessage)
        val okText = dialogLayout.findViewById<TextView>(R.id.okText)
        val cancelText = dialogLayout.findViewById<TextView>(R.id.cancelText)
        val closeImg = dialogLayout.findViewById<ImageView>(R.id.imgClose)
        okText.text = "فتح"
        cancelText.text = "الغاء"

        builder.setView(dialogLayout)
        val dialog = builder.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()

        text?.text = message

        closeImg.setOnClickListener {
            dialog?.dismiss()
        }
    }

    // Always sends the status "dislike" for the tapped game, and only when the stored login flag
    // is true.
    override fun onFavClick(game: Data) {
        val isLogin = preferencesGateway.getPreference("Is_Login", false)
        if (isLogin) {
            addFavourit("dislike", game.ID, 0, game)
        } else {
            showAlertLogin()
        }
    }

    // The toast shows the server message whatever the status. Only a true status reloads the list
    // through getOffers.
    private fun addFavourit(status: String, game_id: Int, position: Int, game: Data) {
        val userId = preferencesGateway.getPreference(
            "USER_ID",
            0
        )
        retroService.addFav(userId, game_id, status)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }
            .subscribe({ model ->
                dismissProgressDialg()
                showLongToast(this, model.message)
                if (model.status) {
                    getOffers()
                }
            }, {
                dismissProgressDialg()
                showMessage(it)
            }, {}).addTo(disposable)
    }

    // The !! on data requires a non-null argument, and getUserInfo passes only a non-null one.
    private fun showAlertLevel(data: com.evlero.goup.entity.info.Data?, sum: Int) {
        val builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.custom_item_message, null)
        val text = dialogLayout.findViewById<TextView>(R.id.textMessage)
        val okText = dialogLayout.findViewById<TextView>(R.id.okText)
        val cancelText = dialogLayout.findViewById<TextView>(R.id.cancelText)
        val closeImg = dialogLayout.findViewById<ImageView>(R.id.imgClose)
        okText.text = "فتح"
        cancelText.text = "الغاء"

        builder.setView(dialogLayout)
        val dialog = builder.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()
        text?.text =
            "مجموع النقط التى حصلت عليها ${data!!.total_points} وينقصك" + sum + " على المستوى القادم"

        closeImg.setOnClickListener {
            dialog?.dismiss()
        }
    }

    // Runs for every request code and result code, including a cancelled return. Each time, it
    // fetches user info and shows the level dialog.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getUserInfo()
    }


    override fun onPause() {
        // Both player classes release their videos before super.onPause.
        JZVideoPlayer.releaseAllVideos()
        JZVideoPlayerStandard.releaseAllVideos()
        super.onPause()
    }

    override fun onShortClick(game: Data) {
        showAlertCut(game)
    }

    // Any exception thrown while building or showing the dialog is logged under the tag "ERROR"
    // and swallowed. The button lambdas run later, outside this try block.
    private fun showAlertCut(game: Data) {
        try {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage("هل تريد انشاء اختصار لهذه اللعبه")
            builder.setTitle("اختصار")
            builder.setCancelable(false)
            // The outer check for M is always true when the inner check for N_MR1 passes, so every
            // device below N_MR1 gets the same "not supported" toast.
            builder.setPositiveButton(getString(R.string.M_go)) { _: DialogInterface, _: Int ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        val shortcutManager = getSystemService(ShortcutManager::class.java)
                        // Uses the game's ID as the shortcut id. The shortcut's intent carries the
                        // same link, id and name extras as onGameClick.
                        val shortcut = ShortcutInfo.Builder(this, game.ID.toString())
                            .setShortLabel(game.name)
                            .setLongLabel(game.name)
                            .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                            .setIntent(
                                Intent(
                                    this, GameNameActivity::class.java
                                ).putExtra("link", game.url)
                                    .putExtra("id", game.ID)
                                    .putExtra("name", game.name)
                                    .setAction(Intent.ACTION_VIEW)
                            )
                            .build()
                        // Assigning dynamicShortcuts replaces the whole dynamic set, so only the
                        // most recently chosen game keeps a shortcut.
                        shortcutManager!!.dynamicShortcuts = listOf(shortcut)
                        showLongToast(this, "تم انشاء اختصار لهذه اللعبه بنجاح")
                    } else {
                        showLongToast(this, "not supported")
                    }
                } else {
                    showLongToast(this, "not supported")
                }
            }
            // Does nothing beyond the dialog's default dismissal.
            builder.setNegativeButton(getString(R.string.M_no)) { _: DialogInterface, _: Int ->
            }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            Log.v("ERROR", e.message ?: e.toString())
        }
    }
}
