/*
 * Tests the drama feed inside MainWebViewAct, opening drama detail from the page's "tv91" bridge,
 * the recommend tab's lists with pull-to-refresh and search, and the short-video screen. The tests
 * use `freshDramas` from DramaDetailTest and `next`, which returns the activity another one
 * started. Drama titles and counts come from the SDK catalogue, so the asserted texts depend on
 * it.
 */
package com.ZenvaTra.cn

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ZenvaTra.cn.TestSupport.next
import com.ZenvaTra.cn.TestSupport.settle
import com.ZenvaTra.cn.TestSupport.until
import com.ZenvaTra.cn.advert.tobid.NewInterSigMobUtils
import com.ZenvaTra.cn.sdk.DPHolder
import com.ZenvaTra.cn.ui.HuoshanVideoAct
import com.ZenvaTra.cn.ui.MainWebViewAct
import com.ZenvaTra.cn.ui.fragment.DramaDetailActivity
import com.ZenvaTra.cn.ui.fragment.DramaDrawFragment
import com.ZenvaTra.cn.ui.webjs.ZsInterface
import com.ZenvaTra.cn.ui2.SearchActivity
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DramaFeedTest {
    /**
     * Reads the title of a detail screen, which shows the drama name and its episode count.
     */
    private fun title(a: android.app.Activity) = a.findViewById<TextView>(R.id.tv_title).text.toString()

    @Test
    fun feedShowsMovesPausesHostAndOpensDetail() {
        freshDramas()
        val c = Robolectric.buildActivity(MainWebViewAct::class.java).setup()
        val act = c.get()
        settle(300)
        // A lambda, so each call reads the three labels again after the feed moves.
        val shown = { listOf(R.id.tv_title, R.id.tv_number, R.id.tv_total).map { act.findViewById<TextView>(it).text } }
        assertEquals(listOf("总裁的契约新娘", "第1集", "共30集"), shown())
        val feed = act.supportFragmentManager.findFragmentByTag("drama") as DramaDrawFragment
        // Selecting index 2 moves the feed to another drama, and the three labels follow it.
        feed.setSelectIndex(2)
        settle(200)
        assertEquals(listOf("长安小厨娘", "第1集", "共28集"), shown())
        // Clearing the reference first means the check after pause shows that pausing stores this
        // activity there.
        NewInterSigMobUtils.instance!!.weakReference = null
        c.pause()
        assertSame(act, NewInterSigMobUtils.instance!!.weakReference?.get())
        c.resume()
        // The next view opens detail for the drama being shown. Later, the first child of the
        // first item in fl_drama opens the drama at index 1.
        act.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("长安小厨娘·共28集", title(next(act)))
        feed.setSelectIndex(1)
        (feed.requireView().findViewById<ViewGroup>(R.id.fl_drama).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        assertEquals("重回十八岁·共24集", title(next(act)))
        // Runs the activity through pause, stop and destroy.
        c.pause().stop().destroy()
    }

    @Test
    fun pageOpensDramaAtEpisodeOrHearsMinusOne() {
        freshDramas()
        val c = Robolectric.buildActivity(MainWebViewAct::class.java).setup()
        // Gets the bridge registered as "tv91" from the WebView shadow and calls it directly.
        // Answers are loaded as javascript:go(…) URLs, and `until` waits for them.
        val web = shadowOf(c.get().curWebView!!.view as WebView)
        val page = web.getJavascriptInterface("tv91") as ZsInterface
        page.gotoDramaDetail("go", "10003", 3)
        assertTrue(until { web.lastLoadedUrl.startsWith("javascript:go(") })
        assertTrue(web.lastLoadedUrl.contains("\\\"code\\\":1,"))
        // Id 10003 opens the detail with the player at index 3. The unknown id 99999 answers code
        // -1.
        assertEquals(3, (next(c.get()) as DramaDetailActivity).dpWidget!!.currentDramaIndex)
        page.gotoDramaDetail("go", "99999", 1)
        assertTrue(until { web.lastLoadedUrl.contains("\\\"code\\\":-1,") })
        c.pause().stop().destroy()
    }

    @Test
    fun recommendTabsListsAndSearch() {
        // This test starts its own backend and stops it at the end. The tabs and the recommend tab
        // come up before the SDK is started, and the lists fill only after `init` and `settle`.
        val backend = TestSupport.backend()
        freshDramas(false)
        val tabs = Robolectric.buildActivity(TabMainActivity::class.java).setup().get()
        tabs.findViewById<RadioButton>(R.id.tab_recommend).performClick()
        DPHolder.getInstance()!!.init(MyApp.instance)
        settle()
        val rec = tabs.recommendFragment!!
        val tl = rec.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("精选", "都市", "逆袭", "古装", "甜宠"), (0 until tl.tabCount).map { tl.getTabAt(it)!!.text })
        // The first two pages' lists hold 8 and 2 items.
        val lists = rec.fragments.take(2).map { it.requireView().findViewById<RecyclerView>(R.id.rv_drama) }
        val counts = { lists.map { it.adapter!!.itemCount } }
        assertEquals(listOf(8, 2), counts())
        lists[1].findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("都市最强医仙·共26集", title(next(tabs)))
        // Empties both lists, so the next counts show what a refresh has refilled.
        val emptied = { lists.forEach { (it.adapter as BaseQuickAdapter<*, *>).setList(null) } }
        emptied()
        val sr = rec.requireView().findViewById<ViewGroup>(R.id.sr_recommend)
        // MotionEvent actions 0, 2 and 1 are down, move and up. This is a drag down from y 0 to
        // 900 at x 50.
        for ((a, y) in listOf(0 to 0f, 2 to 40f, 2 to 900f, 1 to 900f)) sr.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 50f, y, 0))
        // Calling `onAnimationEnd` by reflection on child 1 ends its animation at once, so the
        // refresh goes on within `settle`, after which both lists hold 8 and 2 again.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }(sr.getChildAt(1)) // the spinner is in place
        settle()
        assertEquals(listOf(8, 2), counts())
        emptied()
        // A type-401 event refills only the first list, which gives counts of 8 and 0.
        EventBus.getDefault().post(MessageEvent(401, ""))
        settle(200)
        assertEquals(listOf(8, 0), counts())
        rec.requireView().findViewById<View>(R.id.ll_search).performClick()
        val search = next(tabs) as SearchActivity
        val rv = search.findViewById<RecyclerView>(R.id.rv_search)
        // One word gives 2 hits. With two space-separated words, the first hit is a drama whose
        // title holds both words.
        search.findViewById<EditText>(R.id.et_search).setText("总裁")
        settle(200)
        assertEquals(2, rv.adapter!!.itemCount)
        search.findViewById<EditText>(R.id.et_search).setText("总裁 宠")
        settle(200)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("闪婚后总裁天天宠我·共36集", title(next(search)))
        EventBus.getDefault().post(MessageEvent(101, "")) // a refresh, then the tab's view goes
        // `commitNow` removes the tab at once, after the posted refresh event.
        tabs.supportFragmentManager.beginTransaction().remove(rec).commitNow()
        settle()
        backend.stop()
    }

    @Test
    fun shortVideosNeedTheSdkAndBackRefreshesThenCloses() {
        freshDramas(false)
        // Without the SDK started, the screen shows a failure toast and finishes. Afterwards
        // `dpInitSuccess` is true, so the next build loads videos.
        val off = Robolectric.buildActivity(HuoshanVideoAct::class.java).setup().get()
        assertEquals("短视频初始化失败，请重试！", ShadowToast.getTextOfLatestToast())
        assertTrue(off.isFinishing && MyApp.dpInitSuccess)
        val act = Robolectric.buildActivity(HuoshanVideoAct::class.java).setup().get()
        // `settle(3000)` waits for the videos to load. Clicking the video moves it to the second
        // one.
        settle(3000)
        val video = act.findViewById<ViewGroup>(R.id.container).getChildAt(0) as TextView
        assertEquals("清晨的海边", video.text)
        video.performClick()
        assertEquals("街头美食探店", video.text)
        // The first back press returns to the first video and keeps the screen open, and the
        // second back press finishes it.
        act.onBackPressed()
        assertEquals("清晨的海边", video.text)
        assertFalse(act.isFinishing)
        act.onBackPressed()
        assertTrue(act.isFinishing)
    }
}
