/*
 * Checks FeedsAct, which fills four ad slots and counts down in its title while it is visible. The
 * slots get new views every 30 seconds, refresh and countdown both stop while paused, and the
 * remaining seconds come back as the timer_end extra when the user goes back, or as 0 when the
 * countdown ends and the screen finishes. Time moves only through idleFor on the main looper, so
 * every step is deterministic.
 */
package com.ZenvaTra.cn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ZenvaTra.cn.ui.ad.FeedsAct
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedsActTest {
    @Before
    fun init() = MyApp.getInstance()!!.AppInit()

    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    /**
     * The first child of each slot, or null while it is empty; later checks compare these
     * references to detect a refresh.
     */
    private fun slots(a: Activity): List<View?> =
        listOf(R.id.fl_csj_banner, R.id.fl_baidu_feed, R.id.fl_ks_feed, R.id.fl_csj_feed)
            .map { a.findViewById<FrameLayout>(it).getChildAt(0) }

    private fun title(a: Activity) = a.findViewById<TextView>(R.id.tv_title).text.toString()

    private fun timerEnd(a: Activity) = shadowOf(a).resultIntent.getIntExtra("timer_end", -1)

    @Test
    fun slotsRefreshWhileVisibleAndTheCountdownPausesWithTheScreen() {
        val ctl = Robolectric.buildActivity(FeedsAct::class.java).setup()
        val feeds = ctl.get()
        idle(1)
        val first = slots(feeds)
        assertTrue(first.all { it != null })
        assertEquals(1, (first[0] as ViewGroup).childCount) // the banner comes rendered
        assertEquals("179秒后可领取奖励", title(feeds))
        idle(30)
        val second = slots(feeds)
        // Thirty seconds on, every slot holds a different view and the title reads 30 seconds
        // lower, 179 down to 149.
        assertTrue(second.indices.all { second[it] != first[it] })
        assertEquals("149秒后可领取奖励", title(feeds))
        ctl.pause()
        idle(60)
        // Sixty paused seconds change neither the slots nor the title.
        assertEquals(second, slots(feeds))
        assertEquals("149秒后可领取奖励", title(feeds))
        ctl.resume()
        idle(1)
        // Resuming refreshes every slot within a second instead of waiting for the next 30-second
        // tick.
        assertTrue(slots(feeds).indices.all { slots(feeds)[it] != second[it] })
        val shown = title(feeds)
        feeds.findViewById<View>(R.id.img_back).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(feeds).resultCode)
        assertEquals(shown, "${timerEnd(feeds)}秒后可领取奖励")
        assertTrue(timerEnd(feeds) in 146..148)
    }

    @Test
    fun countdownEndsWithTheRewardAndCloses() {
        // A timer_min of 1 gives a 60-second countdown: still running at 59 s, finished with
        // timer_end 0 by 61 s.
        val intent = Intent(MyApp.getInstance(), FeedsAct::class.java).putExtra("timer_min", 1)
        val feeds = Robolectric.buildActivity(FeedsAct::class.java, intent).setup().get()
        idle(59)
        assertFalse(feeds.isFinishing)
        idle(2)
        assertEquals("已获得奖励", title(feeds))
        assertTrue(feeds.isFinishing)
        assertEquals(0, timerEnd(feeds))
    }
}
