/*
 * Exercises DramaHistoryActivity and the DJXSdk catalogue calls under Robolectric. The first test
 * opens every drama to build a play history, then reads the history at a small page size,
 * scrolling to pull in later pages, and checks that a drama replayed from the list moves to the
 * front once its detail screen returns RESULT_OK. The second test checks category, paging and
 * search results by id, and that requestDrama and getDramaHistory report the episode last played.
 */
package com.ZenvaTra.cn

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ZenvaTra.cn.TestSupport.next
import com.ZenvaTra.cn.TestSupport.settle
import com.ZenvaTra.cn.ui2.DramaHistoryActivity
import com.bytedance.sdk.djx.DJXSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaHistoryTest {
    /**
     * pageSize is set between buildActivity and setup because setup runs onCreate, where the first
     * page is requested; settle(300) then lets that page arrive.
     */
    private fun history(pageSize: Int = 15) = Robolectric.buildActivity(DramaHistoryActivity::class.java)
        .apply { get().pageSize = pageSize }.setup().get().also { settle(300) }

    @Test
    fun historyPagesNewestFirstAndReloadsAfterTheDetail() {
        freshDramas()
        assertEquals(View.VISIBLE, history().findViewById<View>(R.id.tv_empty).visibility)
        val all = query { DJXSdk.service().requestAllDrama(1, 100, it) }
        all.forEach { openDetail(it) }
        val h = history(3)
        val rv = h.findViewById<RecyclerView>(R.id.rv_history)
        // Each scroll to the last item asks for the next page, so two are needed at 3 items per
        // page; afterwards the test expects the page counter at 4.
        repeat(2) { rv.scrollToPosition(h.adapter.itemCount - 1); settle(200) }
        val titles = { h.adapter.data.map { it!!.title } }
        assertEquals(all.reversed().map { it.title }, titles())
        assertEquals(4, h.page)
        rv.scrollToPosition(0)
        settle(200)
        // Position 1 is the second newest entry, which the last assertion expects to be all[6],
        // the second drama from the end of the open order.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = next(h)
        settle(200)
        // Handing the detail's own intent back with RESULT_OK is what makes the history reload.
        shadowOf(h).receiveResult(detail.intent, Activity.RESULT_OK, null)
        repeat(2) { rv.scrollToPosition(h.adapter.itemCount - 1); settle(200) }
        assertEquals(listOf(all[6].title) + all.reversed().map { it.title }.minus(all[6].title), titles())
    }

    @Test
    fun catalogueQueries() {
        freshDramas()
        val s = DJXSdk.service()
        assertEquals(listOf(10003L, 10006L), query { s.requestDramaByCategory("古装", 1, 10, it) }.map { it.id })
        // Pages start at 1: page 3 of size 2 skips (3 - 1) * 2 = 4 dramas and returns the fifth
        // and sixth.
        assertEquals(listOf(10005L, 10006L), query { s.requestAllDrama(3, 2, it) }.map { it.id })
        assertEquals(listOf(10004L), query { s.searchDrama(" 总裁  宠", 1, 10, it) }.map { it.id })
        assertEquals(0, query { s.searchDrama(" ", 1, 10, it) }.size)
        openDetail(query { s.requestDrama(listOf(10002L), it) }[0].withIndex(4))
        openDetail(query { s.requestDrama(listOf(10001L), it) }[0])
        // The unknown id 99 is dropped, and page 2 of size 1 of the history is its second newest
        // entry, 10002, because 10001 was opened last; both results carry episode 4 from
        // withIndex.
        val played = query { s.requestDrama(listOf(99L, 10002L), it) } + query { s.getDramaHistory(2, 1, it) }
        assertEquals(listOf(10002L to 4, 10002L to 4), played.map { it.id to it.index })
    }
}
