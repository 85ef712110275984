/*
 * Tests the favourites screen for seed user 1. One test plays the one favourite game, gets the
 * level dialog on return, and unhearts it to empty the list. The other adds a locked favourite
 * through the backend. It checks that the long-press preview clears when the row is reused, buys
 * the game with coins and pins it as a shortcut.
 */
package com.evlero.goup

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import com.evlero.goup.databinding.ItemFavBinding
import com.evlero.goup.ui.activity.FavouriteActivity
import com.evlero.goup.ui.activity.GameNameActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FavouriteTest : GameScreenTest() {

    @Test
    fun favouritePlaysAtOnceAndUnfavouriteReloadsTheList() {
        loginAs(1)
        val fav = launch<FavouriteActivity>()
        waitUntil("favourites") { fav.rows() == 1 }
        assertEquals("سباق السيارات", fav.row(0).text(R.id.textName))
        fav.row(0).click(R.id.linGames)
        val play = shadowOf(fav).nextStartedActivity
        assertEquals(GameNameActivity::class.java.name, play.component!!.className)
        // The link extra is the backend's game page for product 1, which is what the game screen
        // will load.
        assertEquals(server + "game/1", play.getStringExtra("link"))
        // Returning RESULT_OK from the game screen is what makes this screen fetch the user's
        // level and show the dialog.
        shadowOf(fav).receiveResult(play, Activity.RESULT_OK, Intent())
        waitUntil("level dialog") { dialogText()?.contains("6200 وينقصك3800 ") == true }
        fav.row(0).click(R.id.imageFavourtite)
        // Unhearting reloads the list from the server, so the row count drops to 0 instead of only
        // changing the icon.
        waitUntil("reloaded") { fav.rows() == 0 }
        assertEquals("Removed from favourites", toast())
    }

    @Test
    fun lockedFavouriteIsBoughtAndGetsAShortcut() {
        loginAs(1)
        // Product 4 is made a favourite directly on the backend before launch, so the screen
        // starts with two rows and the second is locked.
        ask("add_favorite.php?user_id=1&pro_id=4&type=like")
        val fav = launch<FavouriteActivity>()
        waitUntil("favourites") { fav.rows() == 2 }
        fav.assertPreviewGoneWhenRowIsReused(0, 1)
        fav.row(1).click(R.id.linGames)
        assertEquals("هل تريد فتح هذه اللعبة سعر هذه اللعبه 80 عملة", dialogText())
        dialog().findViewById<View>(R.id.okText).performClick()
        // 80 coins are taken from user 1's 300, leaving the 220 that the server's message reports.
        waitUntil("purchase") { dialogText() == "Game unlocked, 220 coins left" }
        assertEquals(View.GONE, fav.row(1).findViewById<View>(R.id.animationView).visibility)
        (fav.row(1).tag as ItemFavBinding).run { callback!!.onShortClick(data!!) }
        confirm()
        waitUntil("shortcut") { toast() == "تم انشاء اختصار لهذه اللعبه بنجاح" }
        // The shortcut id is the product id, so exactly one shortcut with id "4" must exist.
        assertEquals("4", fav.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single().id)
    }
}
