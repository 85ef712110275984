/*
 * Shows the winners list. onCreate sets the toolbar title and back arrow, attaches a ListAdapter
 * to the recycler, and asks the backend once for the winners. The request runs on the IO scheduler
 * and answers on the main thread. A progress dialog shows from subscription until either outcome.
 * The subscription joins the base activity's disposable.
 */
package com.evlero.goup.ui.activity

import android.os.Bundle
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.adapter.ListAdapter
import kotlinx.android.synthetic.main.activity_checklist.*

class ChecklistActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checklist)
        setSupportActionBar(toolbar)
        // The winners title goes into toolbar_title, so the action bar's own title is hidden to
        // avoid showing two titles.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar_title.text = getString(R.string.winners)
        imageBack.setOnClickListener { onBackPressed() }

        val listAdapter = ListAdapter(this)
        recycler.adapter = listAdapter

        retroService.getWinnerList()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({
                // The dialog is dismissed on both paths, so a failed request never leaves it on
                // screen.
                dismissProgressDialg()
                listAdapter.addData(it.data)
            }, {
                dismissProgressDialg()
                showMessage(it)
            })
            .addTo(disposable)
    }
}
