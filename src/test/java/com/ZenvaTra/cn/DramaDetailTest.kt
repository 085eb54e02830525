/*
 * Tests the drama detail screen: choosing episodes, like and collect counts, the locked-episode
 * popup, VIP, and stored unlocks. The top-level helpers are also used by DramaFeedTest.
 * `freshDramas` resets the SDK statics and can restart the SDK, `query` turns a callback request
 * into a list, `openDetail` hands a drama to the screen through the static `outerDrama`, and
 * `shown` reads the player text. `Posted` logs every MessageEvent type, and each test calls
 * `freshDramas` first so state from earlier SDK starts does not carry over.
 */
package com.ZenvaTra.cn

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.ZenvaTra.cn.TestSupport.settle
import com.ZenvaTra.cn.TestSupport.until
import com.ZenvaTra.cn.sdk.DPHolder
import com.ZenvaTra.cn.sdk.DramaLocalManager
import com.ZenvaTra.cn.ui.fragment.DramaDetailActivity
import com.ZenvaTra.cn.utils.FastClickUtil
import com.ZenvaTra.cn.utils.SpUtil
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Resets the statics the drama screens read (the SDK stand-in keeps its catalogue) and starts the SDK. */
fun freshDramas(start: Boolean = true) {
    // Gets a declared field, private or not, for the static writes below. `set(null, …)` needs a
    // static field.
    fun field(c: Class<*>, n: String) = c.getDeclaredField(n).apply { isAccessible = true }
    field(DJXSdk::class.java, "catalogue").set(null, null)
    field(DJXSdk::class.java, "started").setBoolean(null, false)
    field(FastClickUtil::class.java, "lastClickTime").setLong(null, -1000L)
    // Clears the app's init flag. With `start` false the SDK stays unstarted, which tests use for
    // the paths without the SDK.
    MyApp.dpInitSuccess = false
    if (start) DPHolder.getInstance()!!.init(MyApp.instance)
}

/**
 * Calls `ask` with a callback that stores the success list, then polls with `until`. `onError`
 * leaves `got` null, the result of `until` is not checked, and `got!!` then throws
 * NullPointerException.
 */
fun query(ask: (IDJXService.IDJXDramaCallback) -> Unit): List<DJXDrama> {
    var got: List<DJXDrama>? = null
    ask(object : IDJXService.IDJXDramaCallback {
        override fun onError(code: Int, msg: String?) {}
        override fun onSuccess(list: List<DJXDrama>?, info: MutableMap<String, Any>?) { got = list }
    })
    until { got != null }
    return got!!
}

/**
 * `outerDrama` is set before the activity is built, so it is in place when `setup` runs
 * `onCreate`. The `settle(200)` afterwards lets the player load.
 */
fun openDetail(drama: DJXDrama): DramaDetailActivity {
    DramaDetailActivity.outerDrama = drama
    return Robolectric.buildActivity(DramaDetailActivity::class.java).setup().get().also { settle(200) }
}

/** What the player shows: title, episode and a lock mark while it waits for the unlock. */
val DramaDetailActivity.shown get() = ((dpWidget!!.fragment.view as ViewGroup).getChildAt(0) as TextView).text.toString()

/**
 * This EventBus subscriber records the type of each MessageEvent in the order it was posted.
 */
class Posted {
    val types = mutableListOf<Int>()
    @Subscribe
    fun on(e: MessageEvent) { types += e.type }
}

@RunWith(RobolectricTestRunner::class)
class DramaDetailTest {
    /**
     * Registered on the default bus when the test instance is built, so it sees every event posted
     * during the test.
     */
    private val events = Posted().also { EventBus.getDefault().register(it) }

    /**
     * Takes the first drama from `requestAllDrama(1, 1, …)` and starts it at the given episode. In
     * the tests below it has id 10001.
     */
    private fun drama(index: Int) = query { DJXSdk.service().requestAllDrama(1, 1, it) }[0].withIndex(index)

    /** Episode 5 (free) plays, then the player moves on to 6. */
    private fun toSix(): DramaDetailActivity {
        // Child 1 of the player's view acts as its next control. Clicking it moves from episode 5
        // to 6.
        val d = openDetail(drama(5))
        ((d.dpWidget!!.fragment.view as ViewGroup).getChildAt(1)).performClick()
        settle(200)
        return d
    }

    /**
     * Clicks a view by id in the latest dialog, such as the unlock popup's buttons, and lets the
     * click's work run.
     */
    private fun popup(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        settle()
    }

    /**
     * Opens the episode chooser and clicks list position n − 1, because positions start at 0 and
     * episodes at 1. For example, `choose(d, 3)` clicks position 2.
     */
    private fun choose(d: DramaDetailActivity, n: Int) {
        d.findViewById<View>(R.id.rl_drama_number).performClick()
        settle(200)
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_number)
        rv.findViewHolderForAdapterPosition(n - 1)!!.itemView.performClick()
        settle(200)
    }

    @Test
    fun detailChoosesEpisodeShowsCountsAndHandsBackTheDrama() {
        freshDramas()
        val d = openDetail(drama(1))
        assertEquals("总裁的契约新娘·共30集", d.findViewById<TextView>(R.id.tv_title).text)
        choose(d, 3)
        assertEquals("总裁的契约新娘\n第3集 / 共30集", d.shown)
        // Type 2001 sets the like view and type 2002 the collect view. Status 1 marks the view
        // selected and 0 leaves it unselected, and count becomes its text.
        EventBus.getDefault().post(MessageEvent(2001, """{"status":1,"count":"12"}"""))
        EventBus.getDefault().post(MessageEvent(2002, """{"status":0,"count":"3"}"""))
        val zan = d.findViewById<TextView>(R.id.tv_zan)
        val collect = d.findViewById<TextView>(R.id.tv_collect)
        assertEquals(listOf("12", true, "3", false), listOf(zan.text, zan.isSelected, collect.text, collect.isSelected))
        // Finishing hands `dramaInfo` back as `MyApp.curDrama` and posts an event of type 109.
        d.finish()
        assertSame(d.dramaInfo, MyApp.curDrama)
        assertTrue(109 in events.types)
        // This drama is fetched while the SDK is up, and then the SDK is reset without a start.
        // The chooser click then opens no dialog, so the latest dialog is still the earlier
        // chooser.
        val early = drama(1)
        val chooser = ShadowDialog.getLatestDialog()
        freshDramas(false)
        openDetail(early).findViewById<View>(R.id.rl_drama_number).performClick() // no player yet: nothing to choose from
        assertSame(chooser, ShadowDialog.getLatestDialog())
    }

    @Test
    fun vipOrAnUnlockedEpisodePlaysAtOnce() {
        freshDramas()
        // VIP reaches episode 6 at once. Without VIP, the stored unlock "6" under the key for
        // drama 10001 does the same.
        SpUtil.put("sp.is.vip", true)
        assertTrue(toSix().shown.endsWith("第6集 / 共30集"))
        SpUtil.put("sp.is.vip", false)
        SpUtil.put("sp.drama.unlock.10001", "6")
        assertTrue(toSix().shown.endsWith("第6集 / 共30集"))
    }

    @Test
    fun unlockPopupBranches() {
        freshDramas()
        // With no VIP and no stored unlock, episode 6 shows the lock mark. Closing the popup
        // returns to episode 5.
        var d = toSix()
        assertTrue(d.shown.endsWith("(未解锁)"))
        popup(R.id.tv_unlock_close)
        assertTrue(d.shown.endsWith("第5集 / 共30集"))

        d = toSix()
        // With no access token, the unlock popup's next button posts an event of type 10086 and
        // finishes the screen.
        popup(R.id.tv_unlock_next)
        assertTrue(10086 in events.types && d.isFinishing)

        SpUtil.put("sp.user.access_token", "t1")
        // The current network info is kept so it can be restored after the no-network case.
        val cm = MyApp.instance!!.getSystemService(ConnectivityManager::class.java)
        val on = cm.activeNetworkInfo
        val net = shadowOf(cm)
        net.setActiveNetworkInfo(null)
        d = toSix()
        // With a token but no network, the ad cannot load. A toast points to VIP and the player
        // stays on episode 5.
        popup(R.id.tv_unlock_next)
        assertEquals("广告加载失败，选择开通VIP更划算哦", ShadowToast.getTextOfLatestToast())
        assertTrue(d.shown.endsWith("第5集 / 共30集"))

        net.setActiveNetworkInfo(on)
        d = toSix()
        // With the network back, episode 6 plays, episode 8 also counts as unlocked for drama
        // 10001, and an event of type 113 is posted.
        popup(R.id.tv_unlock_next)
        assertTrue(d.shown.endsWith("第6集 / 共30集"))
        assertTrue(DramaLocalManager.isUnlock(10001, 8) && 113 in events.types)
    }

    @Test
    fun vipBoughtUnlocksTheChosenEpisodeOrMovesOnWhenBack() {
        freshDramas()
        val d = toSix()
        var pop = ShadowDialog.getLatestDialog()
        // Turning VIP on and then resuming closes the open popup and plays episode 6.
        SpUtil.put("sp.is.vip", true)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d)
        assertTrue(d.shown.endsWith("第6集 / 共30集") && !pop.isShowing)
        (d.dpWidget!!.fragment.view as ViewGroup).getChildAt(1).performClick()
        settle(200)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d) // VIP unchanged since the last resume
        assertTrue(d.shown.endsWith("第7集 / 共30集"))

        // Second case: episode 9 is chosen and its popup is closed, and then next is pressed
        // again. A type-2003 event with VIP now on closes the popup and plays the chosen episode
        // 9, not the one after 5.
        SpUtil.put("sp.is.vip", false)
        val e = openDetail(drama(5))
        choose(e, 9)
        popup(R.id.tv_unlock_close)
        (e.dpWidget!!.fragment.view as ViewGroup).getChildAt(1).performClick()
        pop = ShadowDialog.getLatestDialog()
        SpUtil.put("sp.is.vip", true)
        EventBus.getDefault().post(MessageEvent(2003, ""))
        assertTrue(e.shown.endsWith("第9集 / 共30集") && !pop.isShowing)
        SpUtil.put("sp.is.vip", false)
        choose(e, 6)
        assertTrue(e.shown.endsWith("第6集 / 共30集"))
        // With VIP off, episode 12 is chosen. When VIP is turned on and the screen resumes,
        // episode 12 plays.
        choose(e, 12)
        SpUtil.put("sp.is.vip", true)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(e)
        assertTrue(e.shown.endsWith("第12集 / 共30集"))
    }
}
