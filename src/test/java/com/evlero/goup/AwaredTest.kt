/*
 * Checks the awards screen for seed user 1. Both lists must load two rows from the backend
 * replacement. The first own award must show its season, place and prize. A click on the first
 * category must open a dialog that lists that season's prizes in order.
 */
package com.evlero.goup

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.ui.activity.AwaredActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

class AwaredTest : AppTest() {

    @Test
    fun categoriesShowTheirPrizesAndTheUsersAwardsAreListed() {
        loginAs(1)
        val screen = launch<AwaredActivity>()
        val categories = screen.view<RecyclerView>(R.id.recyclerCategories)
        val mine = screen.view<RecyclerView>(R.id.recyclerMyAwards)
        // Both adapters fill from separate requests, so the test waits until each one holds its
        // two rows.
        waitUntil("awards") { categories.adapter!!.itemCount == 2 && mine.adapter!!.itemCount == 2 }
        val award = mine.row(0)
        assertEquals(listOf("الموسم رقم 2", "المركز 2", "الجايزة سماعات"), listOf(R.id.text1, R.id.text2, R.id.text3).map { award.findViewById<TextView>(it).text.toString() })
        categories.row(0).performClick()
        // The prize dialog appears only after a request answers, so the test waits for its message
        // view instead of reading it at once.
        waitUntil("prizes") { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(R.id.textMessage) != null }
        assertEquals("جوائز الموسم\n1- هاتف ذكي\n2- سماعات\n3- 1000 عملة",
            ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.textMessage).text.toString())
    }
}
