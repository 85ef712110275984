/*
 * Shows two player lists from the same retroService.getPlayer call, one with min=false in
 * recyclePlayers and one with min=true in recyclePlayers2, along with a banner ad and a spinner
 * that picks the list type. Choosing "app", "face" or "country" in the spinner reloads both lists.
 * On the login paths the lateinit adapters are assigned before the first loads. Each request shows
 * the progress dialog on subscribe, dismisses it on success or error, and is added to the base
 * class's disposable. Adapter clicks come back through onFrinedClick to follow, which flips the
 * row's is_friend when the server reports success.
 */
package com.evlero.goup.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import com.evlero.goup.R
import com.evlero.goup.common.BaseFragment
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.setSpinnerCustomAdabter
import com.evlero.goup.common.showAlertLogin
import com.evlero.goup.common.showMessage
import com.evlero.goup.common.showSnackbar
import com.evlero.goup.entity.player.Data
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.activity.LoginActivity
import com.evlero.goup.ui.adapter.TeamAdapter
import com.evlero.goup.ui.adapter.TeamAdapter2
import com.evlero.goup.ui.callBack.TeamCallBack
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.fragment_team.view.*

class TeamFragment : BaseFragment(),TeamCallBack {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_team, container, false)
    }


    // Read in the success callbacks of getTeam and follow, so it must be assigned before any of
    // those results arrive, or Kotlin throws UninitializedPropertyAccessException.
    private lateinit var teamAdapter: TeamAdapter
    // Read only in getTeam2's success callback, with the same assignment rule as teamAdapter.
    private lateinit var teamAdapter2: TeamAdapter2
    // Spinner labels in position order; position 0 is the heading entry, which the selection
    // listener handles with no case.
    private val list = ArrayList<String>()
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The completion listener is empty, so the ad load below does not wait for initialization
        // to finish.
        MobileAds.initialize(
            activity
        ) { }
        val adRequest = AdRequest.Builder().build()
        this.view!!.adView.loadAd(adRequest)

        // Falls back to "ar" when no language has been saved, and applies it before the labels and
        // lists are set up.
        val lang = preferencesGateway.getPreference<String>("App_Language", "ar")
        changeLang(lang)

        list.add("ترتيب")
        list.add("الترتيب العام")
        list.add("الاصدقاء")
        list.add("الدولة")
        // setting adapter
        activity?.let {
            it.setSpinnerCustomAdabter(
                this.view!!.spinnerPlayers,
                list, R.layout.custom_spinner_item
            )
        }

        this.view!!.spinnerPlayers.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 matches no branch, so the spinner's initial selection event loads
                // nothing. Positions 1, 2 and 3 map to "app", "face" and "country", and each loads
                // the full list first, then the minimum list.
                when(position)
                {
                    1-> {getTeam("app", false)
                        getTeam2("app", true)}
                    2-> {getTeam("face", false)
                        getTeam2("face", true)}
                    3-> {getTeam("country", false)
                        getTeam2("country", true)}
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        val isLogin =
            preferencesGateway.getPreference<Boolean>("Is_Login", false)
        // Both adapters are lateinit and are assigned here or on the login return, so the requests
        // that use them are only started on those paths.
        if (isLogin) {
            teamAdapter = TeamAdapter(this)
            this.view!!.recyclePlayers.adapter = teamAdapter

            teamAdapter2 = TeamAdapter2(this)
            this.view!!.recyclePlayers2.adapter = teamAdapter2

            getTeam("app", false)
            getTeam2("app", true)
        } else {
            this.view!!.linTeam.visibility = View.GONE
            this.view!!.itemlogin.visibility = View.VISIBLE
        }

        // Request code 1 is the value onActivityResult matches to run the post-login setup.
        this.view!!.loginButton.setOnClickListener {
            startActivityForResult(
                Intent(activity, LoginActivity::class.java),
                1
            )
        }
    }

    // Fetches players for the saved USER_ID (0 if none is saved) and passes non-empty results to
    // teamAdapter.addData. An empty result leaves the adapter and views unchanged.
    private fun getTeam(type: String,min:Boolean) {

        retroService.getPlayer(
            preferencesGateway.getPreference<Int>("USER_ID", 0),
            type,min
        )
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ player ->
                dismissProgressDialg()
                if (player.data.isNotEmpty()) {
                    teamAdapter.addData(player.data as MutableList<Data>)
                  // Is_First defaults to true, so the first non-empty load on a fresh install
                  // fetches the player message. Saving false then stops later loads from fetching
                  // it again.
                  val  isFirst = preferencesGateway.getPreference<Boolean>("Is_First", true)
                    if (isFirst){
                        getPlayerMessage()
                        preferencesGateway.save("Is_First", false)
                    }

                }


            }, { error ->
                dismissProgressDialg()
                showMessage(
                    error
                )


            }, {})
            .addTo(disposable)
    }

    // Requests the min=true list. A non-empty result shows the points row and second list and
    // feeds teamAdapter2.
    private fun getTeam2(type: String,min:Boolean) {

        retroService.getPlayer(
            preferencesGateway.getPreference<Int>("USER_ID", 0),
            type,min
        )
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ player ->
                dismissProgressDialg()
                if (player.data.isNotEmpty()) {
                    view!!.linPoint.visibility=View.VISIBLE
                    view!!.recyclePlayers2.visibility=View.VISIBLE
                    teamAdapter2.addData(player.data as MutableList<Data>)
                    // The threshold comes only from the first row's minimum_winner_points, so the
                    // rows are assumed to share one value.
                    view!!.textPoint.text="الحد الادنى للفوز= ${player.data[0].minimum_winner_points} عملة"

                }
                else
                {
                    // With no min=true results, both the points line and the second list are
                    // hidden until a type with results shows them again.
                    view!!.linPoint.visibility=View.GONE
                    view!!.recyclePlayers2.visibility=View.GONE
                }


            }, { error ->
                dismissProgressDialg()
                showMessage(
                    error
                )


            }, {})
            .addTo(disposable)
    }

    // Fetches the message for the saved USER_ID and shows model.data.player_msg in the custom
    // dialog from showAlertMessage.
    private fun getPlayerMessage() {

        retroService.getPlayerMessages(preferencesGateway.getPreference<Int>("USER_ID", 0))
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ model ->
                dismissProgressDialg()
                showAlertMessage(model.data.player_msg)



            }, { error ->
                dismissProgressDialg()
                showMessage(
                    error
                )


            }, {})
            .addTo(disposable)
    }

    // Called through TeamCallBack when a row's friend control is tapped. A friend gets "unfollow"
    // with action 0, anyone else gets "follow" with action 1, and a logged-out user gets the login
    // alert instead of a request.
    override fun onFrinedClick(team: Data) {
        val isLogin =
            preferencesGateway.getPreference<Boolean>("Is_Login", false)
        if (isLogin) {
            if (team.is_friend) {
                follow("unfollow", team.ID, 0, team)
            } else {
                follow("follow", team.ID, 1, team)
            }
        } else {
            showAlertLogin()
        }
    }
    // The server message is shown as a snackbar on every successful response, but is_friend
    // changes only when status is true. Action 0 sets it false and action 1 sets it true on the
    // same Data object the adapter holds, then teamAdapter redraws.
    private fun follow(type: String, id: Int,action:Int,team: Data) {

        retroService.follow(
            preferencesGateway.getPreference<Int>("USER_ID", 0),
            id,
            type
        )
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({ loginModel ->
                dismissProgressDialg()

                view!!.root.showSnackbar(loginModel.message)

                if (loginModel.status) {
                    if (action==0)
                    {
                        team.is_friend=false
                        teamAdapter.notifyDataSetChanged()

                    }
                    else
                    {
                        team.is_friend=true
                        teamAdapter.notifyDataSetChanged()

                    }
                }


            }, { error ->
                dismissProgressDialg()
                showMessage(
                    error
                )


            }, {})
            .addTo(disposable)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // This is reached when LoginActivity returns for request 1. After a login it rebuilds
            // both adapters, reloads both "app" lists and swaps the login panel for the team layout.
            1 -> if (resultCode == Activity.RESULT_OK) {
                teamAdapter = TeamAdapter(this)
                view!!.recyclePlayers.adapter = teamAdapter
                teamAdapter2 = TeamAdapter2(this)
                view!!.recyclePlayers2.adapter = teamAdapter2
                getTeam("app", false)
                getTeam2("app", true)
                view!!.linTeam.visibility = View.VISIBLE
                view!!.itemlogin.visibility = View.GONE
            }
        }
    }

    // Builds a dialog from custom_item_message whose only close control is imgClose.
    private fun showAlertMessage(message: String) {
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.custom_item_message, null)
        val textMessageCustom = dialogView.findViewById<TextView>(R.id.textMessage)
        val imgClose = dialogView.findViewById<ImageView>(R.id.imgClose)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()
        // The text is set after show(), which still updates the view because dialogView is the
        // dialog's content.
        textMessageCustom?.text = message
        imgClose.setOnClickListener {
            dialog?.dismiss()

        }
    }
}
