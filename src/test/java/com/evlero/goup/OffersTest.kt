/*
 * Covers OffersActivity with the GameScreenTest helpers. offers() waits for two rows, and the
 * tests then buy a locked game and play it, like, preview and pin a game, and open a game when the
 * interstitial fails. Returning from the game screen with RESULT_OK is what brings up the dialog
 * on points left to the next level.
 */
package com.evlero.goup

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import com.evlero.goup.ui.activity.GameNameActivity
import com.evlero.goup.ui.activity.OffersActivity
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OffersTest : GameScreenTest() {

    /**
     * Launches and waits for two rows, so each test starts with both offers bound.
     */
    private fun offers(): OffersActivity = launch<OffersActivity>().also { a -> waitUntil("offers") { a.rows() == 2 } }

    @Test
    fun lockedOfferIsBoughtThenPlaysAndReturnShowsPointsToNextLevel() {
        loginAs(1)
        val offers = offers()
        assertEquals("مغامرة الفضاء", offers.row(0).text(R.id.textName))
        offers.row(0).click(R.id.linGames)
        // The first tap on a locked game asks to buy it. Confirming spends coins and leaves 270 of
        // user 1's 300, so the game costs 30.
        dialog().findViewById<View>(R.id.okText).performClick()
        waitUntil("purchase") { dialogText() == "Game unlocked, 270 coins left" }
        // A second tap on the now unlocked game starts the game screen with that game's link.
        offers.row(0).click(R.id.linGames)
        waitUntil("game screen") { started(offers) != null }
        val play = started(offers)!!
        assertEquals(GameNameActivity::class.java.name, play.component!!.className)
        assertEquals(server + "game/6", play.getStringExtra("link"))
        shadowOf(offers).receiveResult(play, Activity.RESULT_OK, Intent())
        // Only this fragment of the dialog text is matched, exactly as the screen writes it.
        waitUntil("level dialog") { dialogText()?.contains("6200 وينقصك3800 ") == true }
    }

    @Test
    fun heartPreviewAndPinWorkOnOffers() {
        loginAs(1)
        val offers = offers()
        offers.row(1).click(R.id.imageFavourtite)
        waitUntil("liked") { offers.row(1).hearted() }
        assertEquals("Added to favourites", toast())
        offers.row(1).performLongClick()
        assertEquals(View.VISIBLE, offers.row(1).findViewById<View>(R.id.videoplayer).visibility)
        offers.row(1).click(R.id.animationPin)
        confirm()
        waitUntil("shortcut") { toast() == "تم انشاء اختصار لهذه اللعبه بنجاح" }
        // The pinned shortcut's id is 7, the same id as in that game's link.
        assertEquals("7", offers.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single().id)
        offers.assertPreviewGoneWhenRowIsReused(1, 0)
    }

    @Test
    fun gameOpensWhenTheInterstitialFailsToLoad() {
        val offers = offers()
        offers.row(1).click(R.id.linGames)
        // Calls the failure callback directly with an error code instead of waiting for a real
        // load.
        offers.field<InterstitialAd>("mInterstitialAd").adListener.onAdFailedToLoad(3)
        assertFalse(dialog().isShowing)
        assertEquals(server + "game/7", started(offers)!!.getStringExtra("link"))
    }
}
