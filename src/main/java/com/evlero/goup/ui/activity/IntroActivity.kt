/*
 * Shows the intro screen and sends the user on from it. Start play reads a saved user id, and 0
 * means no account yet, so a visitor account is first registered over the network. The returned id
 * and the Firebase token are saved before MainActivity opens. Login and register open their
 * screens with a "fromOut" extra. The request's subscription is added to the inherited disposable.
 */
package com.evlero.goup.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.Domain
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.network.retroService
import com.google.firebase.iid.FirebaseInstanceId

class IntroActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        findViewById<TextView>(R.id.startPlay).setOnClickListener {
            onButtonClick()

            // 0 is the default when "USER_ID" was never saved.
            val userId = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE)
                .getInt("USER_ID", 0)

            if (userId == 0) register()
            else {
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing removes this screen from the back stack, so back does not return here.
                finish()
            }
        }

        findViewById<TextView>(R.id.login).setOnClickListener {
            onButtonClick()
            // No finish here, so back from login returns to this screen.
            startActivity(Intent(this, LoginActivity::class.java)
                .putExtra("fromOut", true))
        }

        findViewById<TextView>(R.id.register).setOnClickListener {
            onButtonClick()
            startActivity(Intent(this, RegisterActivity::class.java)
                .putExtra("fromOut", true))
        }
    }

    private fun register(){
        // The work runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch the UI; both branches dismiss the dialog that subscribing showed.
        retroService.registerVisitor(FirebaseInstanceId.getInstance().token)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe { showProgressDialog() }
            .subscribe({
                dismissProgressDialg()

                val id = it.data.ID
                val preferences = Domain.application.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE)
                preferences.edit().putInt("USER_ID", id).apply()

                // The `!!` throws if the token is still null at this point.
                val token = FirebaseInstanceId.getInstance().token!!
                preferences.edit().putString("Token", token).apply()

                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }, {
                dismissProgressDialg()
                showMessage(it)
            }, {})
            .addTo(disposable)
    }
}
