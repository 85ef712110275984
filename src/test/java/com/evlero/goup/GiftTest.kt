/*
 * Drives the gift tab of MainActivity under Robolectric. gifts() opens the tab and waits until
 * three rows are laid out, and each test clicks rows and reads the reward dialogs back through
 * rewards(). The tests cover a reward being added to the coins shown on home, an ad that fails to
 * load, and the two-hour wait between claims. That wait is kept in the "timeNew" shared
 * preference, and the last test moves it back to skip the wait.
 */
package com.evlero.goup

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.ui.activity.MainActivity
import com.google.android.gms.ads.rewarded.RewardedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Forces a measure and layout at a fixed 1080 by 4000 size so the list attaches its row views,
 * since a RecyclerView that has had no layout pass has no children. Only rows that fit in that
 * height are returned.
 */
private fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return (0 until childCount).map { getChildAt(it) }
}

class GiftTest : AppTest() {

    /**
     * The looper is idled so the tab switch has run before the list is looked up. The wait then
     * polls until three rows exist, which shows that the gift data has been bound.
     */
    private fun gifts() = launch<MainActivity>().run {
        view<View>(R.id.gift).performClick()
        shadowOf(mainLooper).idle()
        view<RecyclerView>(R.id.recycleGifts).also { list -> waitUntil("gifts") { list.rows().size == 3 } }
    }

    /**
     * Collects the message text of every shown dialog that has a textMessage view and skips
     * dialogs without one, in the order ShadowDialog returns them. The two-hour test expects the
     * first reward's message before the second's.
     */
    private fun rewards() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.textMessage)?.text?.toString() }

    @Test
    fun tapShowsRewardedAdThenCoinsAreAdded() {
        loginAs(1)
        val list = gifts()
        val row = list.rows()[0]
        assertEquals("هدية صغيرة", row.findViewById<TextView>(R.id.textTitle).text.toString())
        assertEquals("10", row.findViewById<TextView>(R.id.textValue).text.toString())
        row.performClick()
        // Row 0 is titled and valued 10 above, so its reward message names 10 coins.
        waitUntil("reward dialog") { rewards() == listOf("تم إضافة 10 عملة بنجاح") }
        val main = list.context as MainActivity
        main.view<View>(R.id.home_bottom).performClick()
        // User 1 starts with 300 coins, as HomeTest shows, so the 10-coin gift must bring the home
        // tab's figure to 310. The home tab is reopened to read it.
        waitUntil("coins") { main.view<TextView>(R.id.textCoins).text.toString() == "310" }
    }

    @Test
    fun anAdThatFailsToLoadFreesTheScreenAndStartsNoWait() {
        loginAs(1)
        val list = gifts()
        // Makes the next rewarded ad fail to load. The finally block turns fill back on, so the
        // retry below gets an ad even if an assertion fails.
        RewardedAd.fill = false
        try {
            list.rows()[0].performClick()
            idleFor(1)
            // The dialog opened by the click must be closed once the load has failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            RewardedAd.fill = true
        }
        // A second click with ads filled still grants the reward, which shows the failed attempt
        // started no two-hour wait.
        list.rows()[0].performClick()
        waitUntil("reward") { rewards() == listOf("تم إضافة 10 عملة بنجاح") }
    }

    @Test
    fun nextTryWaitsTwoHours() {
        loginAs(1)
        val list = gifts()
        // Row 2 is claimed first, and its reward is the 50-coin message checked at the end.
        list.rows()[2].performClick()
        waitUntil("first reward") { rewards().size == 1 }
        list.rows()[0].performClick()
        idleFor(1)
        // The claim inside the wait is refused with a toast, and no new reward dialog appears.
        assertEquals("يُرجى المحاولة كل ساعتان مرة", toast())
        assertEquals(1, rewards().size)
        val share = RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE)
        // Moves the saved claim time back by 7,200,000 ms, which is two hours, so the next click
        // counts as past the wait. commit() writes synchronously, before the click reads the
        // value.
        share.edit().putLong("timeNew", share.getLong("timeNew", 0) - 7_200_000).commit()
        list.rows()[0].performClick()
        waitUntil("second reward") { rewards() == listOf("تم إضافة 50 عملة بنجاح", "تم إضافة 10 عملة بنجاح") }
    }
}
