/*
 * Opens the notification list for user 1, waits for two entries and checks the first row's title.
 * It then launches the details screen with the intent the row click started and reads its title,
 * date and text. The row() helper binds a row through the adapter, so it works without a layout
 * pass.
 */
package com.evlero.goup

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.ui.activity.NotificationActivity
import com.evlero.goup.ui.activity.NotificationDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationTest : AppTest() {

    @Test
    fun rowsListTheNotificationsAndATapShowsItsDetails() {
        loginAs(1)
        val screen = launch<NotificationActivity>()
        val list = screen.view<RecyclerView>(R.id.recycleNotification)
        waitUntil("notifications") { list.adapter!!.itemCount == 2 }
        val row = list.row(0)
        assertEquals("عرض جديد", row.findViewById<TextView>(R.id.textTitle).text.toString())
        row.performClick()
        // The details screen is launched from the captured intent, since Robolectric only records
        // started activities and does not run them.
        val details = launch<NotificationDetailsActivity>(nextStarted(screen)!!)
        assertEquals("عرض جديد", details.view<TextView>(R.id.titel).text.toString())
        assertEquals("2024-03-05 18:30", details.view<TextView>(R.id.textDate).text.toString())
        assertEquals("لعبة مغامرة الفضاء متاحة الآن في العروض.", details.view<TextView>(R.id.textDetails).text.toString())
    }
}

/** Creates and binds the list's row at [position], as the list does when it shows it. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.row(position: Int): android.view.View = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { a ->
    a.createViewHolder(this, a.getItemViewType(position)).also { a.bindViewHolder(it, position) }.itemView
}
