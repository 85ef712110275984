package com.evlero.goup.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.evlero.goup.R
import com.evlero.goup.common.Domain
import com.evlero.goup.common.changeLang

class SplashActivity : AppCompatActivity() {
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val sharedPreferences =
            Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
        // Falls back to "ar" when no language was saved, so a first launch shows Arabic; the
        // locale is applied before any later screen inflates its layout.
        val lang = sharedPreferences.getString("App_Language", "ar") as String
        changeLang(lang)
        val prefs =
            Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Written on every launch, so "Is_First" is true again each time this screen opens.
        editor.putBoolean("Is_First", true)
        editor.apply()
        // After a 3000 ms wait, routes by the stored "Is_Login" flag: true opens MainActivity,
        // missing or false opens IntroActivity. Finishing removes this screen from the back stack;
        // leaving it earlier cancels the wait (onDestroy).
        handler.postDelayed({
            val sharedPreferences =
                Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
            val isLogin = sharedPreferences.getBoolean("Is_Login", false)
            if (isLogin) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this@SplashActivity, IntroActivity::class.java))
                finish()
            }
        }, 3000)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // A splash left before the delay opens no next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
