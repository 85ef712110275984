/*
 * Checks the home tab of MainActivity: logging in from its panel fills in the user's stats and
 * swaps the login panel for the info panel, and each home entry starts its own screen. The offers
 * screen is also launched on its own, to check the page its web view loads and that its
 * interstitial ad was already used.
 */
package com.evlero.goup

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evlero.goup.ui.activity.Cpalead_act
import com.evlero.goup.ui.activity.GameExplainActivity
import com.evlero.goup.ui.activity.GamesActivity
import com.evlero.goup.ui.activity.MainActivity
import com.evlero.goup.ui.activity.SeasonActivity
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {

    @Test
    fun loginPanelThenStatsOfTheUser() {
        val main = launch<MainActivity>()
        main.logInFromPanel(1)
        // Waiting on the coins field tells the test the stats have been filled. The other fields
        // are then read without waiting.
        waitUntil("stats") { main.view<TextView>(R.id.textCoins).text.toString() == "300" }
        assertEquals("2", main.view<TextView>(R.id.textScore).text.toString())
        assertEquals("1200", main.view<TextView>(R.id.textPoint).text.toString())
        assertEquals("الرابع", main.view<TextView>(R.id.textLevel).text.toString())
        assertEquals(View.GONE, main.view<View>(R.id.itemlogin).visibility)
        assertEquals(View.VISIBLE, main.view<View>(R.id.linInfo).visibility)
    }

    @Test
    fun entriesOpenGamesOffersSeasonsRulesAndHowToPlay() {
        val main = launch<MainActivity>()
        // Clicks the entry and returns the intent it started. The !! fails the test at once if
        // nothing was started.
        fun open(id: Int) = main.view<View>(id).performClick().let { nextStarted(main)!! }
        assertEquals(GamesActivity::class.java.name, open(R.id.linGames).component!!.className)
        assertEquals(Cpalead_act::class.java.name, open(R.id.ll_cpa).component!!.className)
        assertEquals(SeasonActivity::class.java.name, open(R.id.linSeason).component!!.className)
        val rules = open(R.id.linRules)
        assertEquals(GameExplainActivity::class.java.name, rules.component!!.className)
        // Rules and how-to-play both open GameExplainActivity and differ only in the fromRule
        // extra, which is true for rules and false for how-to-play.
        assertTrue(rules.getBooleanExtra("fromRule", false))
        val howToPlay = open(R.id.linHowToPlay)
        assertEquals(GameExplainActivity::class.java.name, howToPlay.component!!.className)
        assertFalse(howToPlay.getBooleanExtra("fromRule", false))
        // Launched directly rather than from the ll_cpa intent above, which is only checked for
        // its target class.
        val offers = launch<Cpalead_act>()
        assertEquals("https://viral782.com/list/000000", shadowOf(offers.findViewById<WebView>(R.id.wv)).lastLoadedUrl)
        assertFalse(offers.field<InterstitialAd>("mInterstitialAd").isLoaded) // shown as soon as it loaded
    }
}
