/*
 * Shows the award list and the user's own awards, each loaded by its own request when the screen
 * is created. Tapping an award fetches its prize details and shows the first three prize names in
 * a dialog. Every request maps network errors, runs on the io scheduler and delivers on the main
 * thread. Each one is wrapped in the shared progress dialog and added to the activity's
 * disposable, so onDestroy ends it.
 */
package com.evlero.goup.ui.activity

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.entity.award.Data
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.adapter.AwaredAdapter
import com.evlero.goup.ui.adapter.UserAwaredAdapter
import com.evlero.goup.ui.callBack.AwaredCallBack
import kotlinx.android.synthetic.main.activity_awared.*

class AwaredActivity : BaseActivity(), AwaredCallBack {

    // Both adapters are assigned in onCreate before either request starts, so the result handlers
    // can use them.
    private lateinit var awaredAdapter: AwaredAdapter
    private lateinit var userAwaredAdapter: UserAwaredAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_awared)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar_title.text = getString(R.string.awards)
        imageBack.setOnClickListener { onBackPressed() }

        awaredAdapter = AwaredAdapter(this)
        userAwaredAdapter = UserAwaredAdapter(this)
        recyclerCategories.adapter = awaredAdapter
        recyclerMyAwards.adapter = userAwaredAdapter

        // doOnSubscribe sits after subscribeOn, so the dialog is shown on the thread that
        // subscribes, which here is the main thread in onCreate.
        retroService.getAwards()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({
                dismissProgressDialg()
                awaredAdapter.addData(it.data)
            }, {
                dismissProgressDialg()
                showMessage(it)
            })
            .addTo(disposable)

        // Runs alongside the first request. The dialog is shared, so whichever request finishes
        // first hides it while the other may still be loading. The user id defaults to 0 when none
        // is stored.
        retroService.getUserAwards(preferencesGateway.getUserID())
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({
                dismissProgressDialg()
                userAwaredAdapter.addData(it.data)
            }, {
                dismissProgressDialg()
                showMessage(it)
            })
            .addTo(disposable)
    }

    // Plays the click sound, then requests the details for the tapped award's id.
    override fun onAwaredClick(awared: Data) {
        onButtonClick()
        retroService.getAwaredDetails(awared.id)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({
                dismissProgressDialg()
                // Only the first entry of the details is used, and an empty list shows no dialog.
                // For example, an award named "Gold" with prizes A, B and C shows "Gold", then "1-
                // A", "2- B" and "3- C", each on its own line.
                it.data.firstOrNull()?.let { prizes ->
                    showAlertMessage("${awared.name}\n1- ${prizes.first_name}\n2- ${prizes.second_name}\n3- ${prizes.third_name}")
                }
            }, {
                dismissProgressDialg()
                showMessage(it)
            })
            .addTo(disposable)
    }

    private fun showAlertMessage(message: String) {
        // Inflated with no parent, so the dialog supplies the layout's container. The transparent
        // window background removes the default frame around the custom view.
        val dialogView = layoutInflater.inflate(R.layout.custom_item_message, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The views come from the inflated layout, so setting the text after show still works. The
        // close image dismisses the dialog.
        dialogView.findViewById<TextView>(R.id.textMessage).text = message
        dialogView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
    }
}
