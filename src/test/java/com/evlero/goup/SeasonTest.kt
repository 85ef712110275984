/*
 * Reads the two season lists on SeasonActivity, each expected to hold three winners, and checks
 * the first name and points in each. It then follows the winners link to ChecklistActivity and
 * checks its first row's name, award and points. Rows are bound through row(), so no layout pass
 * is needed.
 */
package com.evlero.goup

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.ui.activity.ChecklistActivity
import com.evlero.goup.ui.activity.SeasonActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class SeasonTest : AppTest() {

    /**
     * Binds the row at position and returns the text of each given view id, in argument order.
     */
    private fun RecyclerView.texts(position: Int, vararg ids: Int) = row(position).let { r -> ids.map { r.findViewById<TextView>(it).text.toString() } }

    @Test
    fun pastSeasonsListTheirWinnersAndOpenTheWinnerList() {
        val screen = launch<SeasonActivity>()
        val past = screen.view<RecyclerView>(R.id.recycleSeaeson1)
        val before = screen.view<RecyclerView>(R.id.recycleSeaeson2)
        // Both counts must reach three before any row is read.
        waitUntil("both seasons") { past.adapter!!.itemCount == 3 && before.adapter!!.itemCount == 3 }
        assertEquals(listOf("Youssef", "9800"), past.texts(0, R.id.textName, R.id.textPoint))
        assertEquals(listOf("Ahmed", "8600"), before.texts(0, R.id.textName, R.id.textPoint))
        screen.view<TextView>(R.id.ownerText).performClick()
        val winners = launch<ChecklistActivity>(nextStarted(screen)!!)
        val list = winners.view<RecyclerView>(R.id.recycler)
        waitUntil("winners") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Youssef", "هاتف ذكي", "12000"), list.texts(0, R.id.textName, R.id.textAward, R.id.textPoint))
    }
}
