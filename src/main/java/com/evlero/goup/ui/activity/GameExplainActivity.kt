/*
 * Shows one server-provided text page, chosen by intent extras. "fromRule" loads setting 4 under
 * the rule title, "terms" loads setting 5, and the default loads setting 3 with the play
 * explanation title. The fetched details fill textDetails, and errors go to showMessage.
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
import kotlinx.android.synthetic.main.activity_game_explain.*

class GameExplainActivity : BaseActivity() {

    var fromRule: Boolean = false
    var terms: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_explain)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""

         fromRule = intent.getBooleanExtra("fromRule", false)
         terms = intent.getBooleanExtra("terms", false)
        // fromRule is checked first, so if both extras are true, setting 4 is loaded and terms is
        // ignored.
        if (fromRule) {
            toolbar_title.text = getString(R.string.rule)
            getSetting(4)
        }else if (terms){
            toolbar_title.text = getString(R.string.terms1)
            getSetting(5)
        } else {
            getSetting(3)
            toolbar_title.text = getString(R.string.expPlay)
        }

        imageBack.setOnClickListener { onBackPressed() }
    }

    // Requests the setting by id off the main thread. The progress dialog opens on subscribe and
    // is dismissed in both the success and error paths.
    private fun getSetting(id: Int) {
        retroService
                .getTerms(id)
                .mapNetworkErrors()
                .subscribeOn(schedulerIo)
                .observeOn(androidMainThreadScheduler)
                .doOnSubscribe { showProgressDialog() }
                .subscribe({ t ->
                    dismissProgressDialg()
                    // When status is false, nothing is shown, and textDetails keeps whatever text
                    // the layout gave it.
                    if (t.status) {
                            textDetails?.text = t.details
                    }
                }, { t: Throwable ->
                    dismissProgressDialg()
                    showMessage(t)
                }, {})
                .addTo(this.disposable)
    }
}
