/*
 * Opens the explanation screen with each of its three intents and reads the toolbar title and the
 * start of the loaded text. "fromRule", no extra, and "terms" must each choose their own page.
 */
package com.evlero.goup

import android.content.Intent
import android.widget.TextView
import com.evlero.goup.ui.activity.GameExplainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class GameExplainTest : AppTest() {

    private fun page(intent: Intent): List<String> {
        val screen = launch<GameExplainActivity>(intent)
        // The text is loaded by a request, so the test waits until it is non-empty before reading
        // it.
        waitUntil("page") { screen.view<TextView>(R.id.textDetails).text.isNotEmpty() }
        // Only the first 12 characters are compared, which is enough to tell the three pages apart
        // without fixing their full text.
        return listOf(screen.view<TextView>(R.id.toolbar_title).text.toString(), screen.view<TextView>(R.id.textDetails).text.toString().substring(0, 12))
    }

    @Test
    fun rulesHowToPlayAndTermsShowTheirPages() {
        assertEquals(listOf("القواعد", "الألعاب المد"), page(Intent().putExtra("fromRule", true)))
        assertEquals(listOf("طريقة اللعب", "اختر لعبة وا"), page(Intent()))
        assertEquals(listOf("الشروط والأحكام", "باستخدامك ال"), page(Intent().putExtra("terms", true)))
    }
}
