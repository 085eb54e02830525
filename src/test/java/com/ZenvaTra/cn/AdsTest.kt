/*
 * Robolectric tests run the app's ad helpers (interstitial, splash and reward) and the ad and
 * drama SDK start against the backend, and check the order of the listener callbacks logged in
 * `got`. Each test makes its own host activity and uses `offline` to remove the active network, so
 * the next ad load takes its failure path. `settle` lets posted and background work run before the
 * next step. AppManager's activity stack is cleared before each test and the backend is stopped
 * after it.
 */
package com.ZenvaTra.cn

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.ZenvaTra.cn.TestSupport.next
import com.ZenvaTra.cn.TestSupport.settle
import com.ZenvaTra.cn.advert.OnInterListener
import com.ZenvaTra.cn.advert.OnRewardListener
import com.ZenvaTra.cn.advert.OnSplashListener
import com.ZenvaTra.cn.advert.TTAdManagerHolder
import com.ZenvaTra.cn.advert.tobid.NewInterSigMobUtils
import com.ZenvaTra.cn.advert.tobid.RewardSigMobUtils
import com.ZenvaTra.cn.advert.tobid.SplashSigMobUtils
import com.ZenvaTra.cn.ui.MainWebViewAct
import com.ZenvaTra.cn.ui.SplashAct
import com.ZenvaTra.cn.ui.SplashBannerAct
import com.ZenvaTra.cn.utils.AppManager
import com.ZenvaTra.cn.utils.SpUtil
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.x5.X5WebView
import com.bytedance.sdk.djx.DJXSdk
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own backend.
     * `stop` shuts it down, and `priceReports` on it records the price reports the app sends.
     */
    private val backend = TestSupport.backend()
    /**
     * This is the callback log the listeners append to. It starts empty in each test instance, so
     * each assertion on it covers only the calls made in that test.
     */
    private val got = mutableListOf<String>()

    /**
     * Clears the static activity stack so activities built by an earlier test are not still on it
     * when this test starts.
     */
    @Before
    fun reset() = AppManager.getAppManager()!!.GetActivityStack().clear()

    @After
    fun stop() = backend.stop()

    /**
     * `setup()` takes a plain Activity through create, start and resume. It is used where an ad
     * call needs only a live activity and context.
     */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Clears the active network on the ConnectivityManager shadow of both the given context and
     * its application context, so a check through either one sees no network.
     */
    private fun offline(c: Context) = listOf(c, c.applicationContext).forEach {
        shadowOf(it.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }

    /**
     * Writes a static field by reflection. `set(null, …)` works only on static fields, and
     * `isAccessible` lets it reach private ones. A boxed `false` is unboxed into a boolean field.
     */
    private fun static(type: Class<*>, name: String, value: Any) =
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)

    @Test
    fun adSdkStartsFromAppInitAndStartsTheDramaSdk() {
        // Resets both start flags so the test begins from an unstarted SDK. Before `AppInit`,
        // `get()` is expected to throw RuntimeException.
        static(TTAdManagerHolder::class.java, "sInit", false)
        static(DJXSdk::class.java, "started", false)
        assertThrows(RuntimeException::class.java) { TTAdManagerHolder.get() }
        // `AppInit` must start both SDKs. `settle(200)` gives its asynchronous start time before
        // the checks.
        MyApp.getInstance()!!.AppInit()
        settle(200)
        assertNotNull(TTAdManagerHolder.get())
        assertTrue(DJXSdk.isStartSuccess())
    }

    @Test
    fun interstitialShowsReportsItsPriceAndSkipsVip() {
        // The ad SDK is started before MainWebViewAct comes up, so that the event posted next can
        // lead to an interstitial.
        MyApp.getInstance()!!.AppInit()
        val web = Robolectric.buildActivity(MainWebViewAct::class.java).setup().get()
        // With the VIP flag unset, an event of type 111 is expected to end in one price report
        // whose body holds "ecpm":"0". `until` waits for the report, since it arrives
        // asynchronously.
        EventBus.getDefault().post(MessageEvent(111, ""))
        assertTrue(TestSupport.until { backend.priceReports.isNotEmpty() })
        assertTrue(backend.priceReports[0].contains("\"ecpm\":\"0\""))
        // With the VIP flag set, a second type-111 event must not add a report, so the count stays
        // at 1.
        SpUtil.put("sp.is.vip", true)
        EventBus.getDefault().post(MessageEvent(111, ""))
        settle()
        assertEquals(1, backend.priceReports.size)

        val listener = object : OnInterListener {
            override fun onShow(ecpm: String) { got += "show $ecpm" }
            override fun onClose() { got += "close" }
            override fun onError() { got += "error" }
        }
        // The first direct load is online and logs "show 0" then "close". The second load runs
        // after `offline` and logs only "error", which gives the three-entry list asserted below.
        NewInterSigMobUtils.instance!!.loadExpressAd(web, listener)
        settle(200)
        offline(web)
        NewInterSigMobUtils.instance!!.loadExpressAd(web, listener)
        settle(200)
        assertEquals(listOf("show 0", "close", "error"), got)
    }

    @Test
    fun splashShowsInTheContainerAndMovesOn() {
        val act = host()
        val box = FrameLayout(act)
        val listener = object : OnSplashListener {
            override fun onNext() { got += "next ${box.childCount}" }
            override fun onClick() { got += "click" }
        }
        // `runOneTask` runs a single queued main-looper task, after which the ad view is expected
        // as child 0 of the container. Clicking it logs "click", and the later `onNext` sees 1
        // child.
        SplashSigMobUtils.getInstance()!!.loadSplashAd(act, box, listener)
        shadowOf(act.mainLooper).runOneTask()
        box.getChildAt(0).performClick()
        settle(200)
        // The second load runs with no network and an emptied container, so its `onNext` logs
        // "next 0".
        offline(act)
        box.removeAllViews()
        SplashSigMobUtils.getInstance()!!.loadSplashAd(act, box, listener)
        settle(200)
        assertEquals(listOf("click", "next 1", "next 0"), got)
    }

    @Test
    fun splashAdClickGoesOnToTheMainScreenOnReturn() {
        // SplashAct shows an AlertDialog when it is created. The splash goes on only after its
        // positive button is pressed.
        val ctl = Robolectric.buildActivity(SplashAct::class.java).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        val box = ctl.get().findViewById<FrameLayout>(R.id.splash_container)
        val loop = shadowOf(ctl.get().mainLooper)
        // This polls up to 501 rounds until the ad view appears. When the looper has nothing
        // scheduled (`nextScheduledTaskTime` is zero), it sleeps 20 ms to let background work
        // finish; otherwise it runs one task. Sleeping in every round adds up to about 10 s (501 ×
        // 20 ms).
        for (i in 0..500) if (box.childCount > 0) break else if (loop.nextScheduledTaskTime.isZero) Thread.sleep(20) else loop.runOneTask()
        // Clicking the ad sets `mForceGoMain`. The pause and resume that follow are the way back
        // from the ad, and after them the next started activity must be SplashBannerAct.
        box.getChildAt(0).performClick()
        assertTrue(ctl.get().mForceGoMain)
        ctl.pause().resume()
        assertTrue(next(ctl.get()) is SplashBannerAct)
    }

    @Test
    fun rewardReportsToTheListenerAndThePage() {
        val act = host()
        // The reward result reaches the page as a loaded URL. `url()` reads the last URL loaded on
        // the X5WebView's inner WebView.
        val page = X5WebView(act)
        val listener = object : OnRewardListener {
            override fun onShow(ecpm: String?) { got += "show $ecpm" }
            override fun onAdClose() { got += "close" }
            override fun onCheckApp() {}
            override fun onAdClick() {}
            override fun onVideoError() { got += "error" }
            override fun onVideoComplete() { got += "done" }
        }
        val ads = RewardSigMobUtils.getInstance()!!
        fun url() = shadowOf(page.view as WebView).lastLoadedUrl
        // The 2 passed here comes back as "data". The page callback "rw" is called as
        // javascript:rw("…") with code 1 and msg "close". The JSON is escaped once more to sit
        // inside a JS string literal, which gives the doubled backslashes.
        ads.showAdvert(act, "u1", "r1", 2, page, "rw", listener)
        settle(200)
        assertEquals("javascript:rw(\"{\\\"code\\\":1,\\\"data\\\":\\\"2\\\",\\\"msg\\\":\\\"close\\\"}\")", url())
        // With a null page, the listener still logs "show 0", "done" and "close", and nothing new
        // is loaded into `page`.
        ads.showAdvert(act, "u1", "r1", 2, null, "rw", listener)
        settle(200)
        offline(act)
        // With no network and data 3, the page gets code -1 with data "3", and the listener logs
        // only "error".
        ads.showAdvert(act, "u1", "r1", 3, page, "rw", listener)
        settle(200)
        assertTrue(url()!!.contains("\\\"code\\\":-1,\\\"data\\\":\\\"3\\\""))
        assertEquals(listOf("show 0", "done", "close", "show 0", "done", "close", "error"), got)
    }
}
