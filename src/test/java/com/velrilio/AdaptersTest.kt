/*
 * Asserts the exact order of reports each Hw* and Oppo* adapter sends to the mediation SDK. rec
 * joins an adapter to a callback that records each report as one string, errors by code and native
 * ads by their index in natives, and took compares the recorded list and clears it. The tests
 * cover loads that finish only after the main looper is idled, shows before a load, input the
 * adapters reject at once with 600100, empty placement ids that fail later with the SDK's own
 * code, filtering of expired or invalid ads, splash closing on pause and resume, and bidding
 * results written to the underlying ad objects.
 */
package com.velrilio

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.heytap.msp.mobad.api.ad.NativeAdvanceData
import com.heytap.msp.mobad.api.ad.NativeTempletAdView
import com.huawei.openalliance.ad.inter.data.NativeAd
import com.huawei.openalliance.ad.inter.data.RewardAd
import com.huawei.openalliance.ad.views.PPSSplashView
import com.velrilio.huawei.*
import com.velrilio.oppo.*
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.custom.WMCustomAdapter
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdaptersTest {
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity = controller.get()
    private val root = android.widget.FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Passed wherever a test has no parameters to give.
     */
    private val none = mapOf<String, Any>()
    private val events = mutableListOf<String>()
    /**
     * Set after a load so reports name ads by index; until then indexOf gives -1, so an ad would
     * read #-1.
     */
    private var natives = listOf<WMNativeAdData>()
    /**
     * The last view render created, bound and clicked by showAndClick.
     */
    private var made: View? = null
    private val render = object : WMNativeAdRender {
        override fun createView(activity: Activity, adPatternType: Int) = View(activity).also { made = it }
        // Records which ad the render was asked to fill, by index.
        override fun renderAdView(view: View, adData: WMNativeAdData) { events += "render #" + natives.indexOf(adData) }
    }

    /**
     * With the default 0 this runs only tasks already due; a larger value moves the clock, as the
     * splash's display time needs.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun extra(id: String = "slot-1", vararg more: Pair<String, Any>) = mutableMapOf<String, Any>("placementId" to id, *more)
    private fun box() = WMNativeAdContainer(activity).also { root.addView(it) }
    /**
     * Clearing after the check lets a test assert several sequences in turn.
     */
    private fun took(vararg e: String) = assertEquals(e.toList(), events).also { events.clear() }

    /** Joins the adapter to a mediation SDK that records each call* report (errors by code, ads by index). */
    private fun <T : WMCustomAdapter> T.rec(bidding: Int = 0) = apply {
        // Each report becomes one line, for example loadFail 600100 for an error or nativeAdShow
        // #1 for the second native ad.
        init({ e, a -> events += (listOf(e) + a.map { if (it is WindMillError) it.errorCode else if (it is WMNativeAdData) "#" + natives.indexOf(it) else it }).joinToString(" ") },
            AdInfo("slot-1", "150"), 1, bidding)
    }

    /** Self-rendered ad: connected, bound and clicked as the app's render does it. */
    private fun showAndClick(ad: WMNativeAdData) {
        ad.connectAdToView(activity, box(), render)
        // made serves both as the view and as the only clickable view.
        ad.bindViewForInteraction(activity, made, mutableListOf(made), null, null)
        // Idle before the click so the show report comes first.
        idle()
        made!!.performClick()
    }

    @Test
    fun huaweiBanner() {
        val a = HwBannerAdapter().rec()
        a.loadAd(activity, none, extra("slot-1", "adSize" to "320x50"))
        // Not ready until the posted load result runs in idle().
        assertFalse(a.isReady)
        idle()
        assertTrue(a.isReady)
        // Attaching the banner view yields bannerAdShow, which follows loadSuccess in the expected
        // list.
        root.addView(a.getBannerView())
        HwBannerAdListener(a).onAdClosed()
        // an unknown height, a size without "x" and no activity fail at once; the SDK's code passes through
        for ((act, size) in listOf(activity to "320x90", activity to "big", null to "320x50")) a.loadAd(act, none, extra("slot-1", "adSize" to size))
        // A failed load clears readiness from the previous success.
        assertFalse(a.isReady)
        // An empty placement id with a valid size gets as far as the SDK and fails only after
        // idle.
        a.loadAd(activity, none, extra("", "adSize" to "320x100"))
        idle()
        took("loadSuccess", "bannerAdShow", "bannerAdClosed", "loadFail 600100", "loadFail 600100", "loadFail 600100", "loadFail 2")
    }

    @Test
    fun huaweiInterstitial() {
        val a = HwInterstitialAdapter().rec()
        // Showing before any load reports videoAdPlayError 600101.
        a.showAd(activity, HashMap(), none)
        a.loadAd(activity, none, extra())
        idle()
        assertTrue(a.isReady)
        a.showAd(activity, HashMap(), none)
        idle()
        // A show consumes the ad, reporting videoAdShow and then videoAdClosed.
        assertFalse(a.isReady)
        // A listener built directly on the adapter reports its events through it too.
        HwInterstitialAdListener(a).onAdClicked()
        a.loadAd(activity, none, extra(""))
        idle()
        took("videoAdPlayError 600101", "loadSuccess", "videoAdShow", "videoAdClosed", "videoAdClick", "loadFail 2")
    }

    @Test
    fun huaweiReward() {
        val a = HwRewardAdAdapter().rec()
        a.showAd(activity, HashMap(), none)
        a.loadAd(activity, none, extra())
        idle()
        assertTrue(a.isReady)
        // The first show reports show, completion, reward and close; the second finds the ad used
        // up and reports 600101.
        repeat(2) { a.showAd(activity, HashMap(), none); idle() }
        took("videoAdPlayError 600101", "loadSuccess", "videoAdShow", "videoAdPlayComplete", "videoAdReward true", "videoAdClosed", "videoAdPlayError 600101")
    }

    @Test
    fun huaweiRewardLoadFailsOnExpiredInvalidOrMissingAd() {
        val a = HwRewardAdAdapter().rec()
        // Three lists, each loaded straight through the listener: an expired ad ahead of a fresh
        // one, one invalid ad, and none. Each ends in loadFail 600100, even the list whose second
        // ad is fresh.
        for (ads in listOf(listOf(RewardAd().apply { setExpired(true) }, RewardAd()), listOf(RewardAd().apply { setValid(false) }), listOf()))
            HuaweiRewardAdLoadListener(a, "slot-1", true).onAdsLoaded(mapOf("slot-1" to ads))
        assertFalse(a.isReady)
        a.showAd(activity, HashMap(), none)
        a.loadAd(activity, none, extra(""))
        idle()
        took("loadFail 600100", "loadFail 600100", "loadFail 600100", "videoAdPlayError 600101", "loadFail 2")
    }

    @Test
    fun huaweiNative() {
        val a = HwNativeAdAdapter().rec().apply { nativeAdType = 1 }
        a.loadAd(activity, none, extra())
        idle()
        // Read after the load, so the reports below name these ads by index.
        natives = a.getNativeAdDataList()
        assertTrue(a.isReady)
        showAndClick(natives[1])
        natives[0].connectAdToView(activity, null, render) // no container: the render still gets its view
        // Ad #0 was rendered without a container, and it has no show or click report.
        took("loadSuccess 4", "render #1", "nativeAdShow #1", "nativeAdClick #1", "render #0")
    }

    @Test
    fun nativeLoadKeepsOnlyValidAds() {
        val hw = HwNativeAdAdapter().rec()
        // Four entries, expired, null, fresh and invalid, of which one survives, giving
        // loadSuccess 1.
        HwNativeAdListener(hw, "slot-1").onAdsLoaded(mapOf("slot-1" to listOf(NativeAd().apply { setExpired(true) }, null, NativeAd(), NativeAd().apply { setValid(false) })))
        assertEquals(1, hw.getNativeAdDataList().size)
        // A second adapter whose one ad is invalid reports loadFail 600100.
        HwNativeAdListener(HwNativeAdAdapter().rec(), "slot-1").onAdsLoaded(mapOf("slot-1" to listOf(NativeAd().apply { setValid(false) })))
        hw.loadAd(activity, none, extra()) // type 0 is not loaded
        assertFalse(hw.isReady)
        val op = OppoCustomNativeAdapter().rec().apply { nativeAdType = 1 }
        // An empty placement id gives the Oppo* adapter loadFail 10002 after idle.
        op.loadAd(activity, none, extra(""))
        idle()
        // A list holding only null adds another loadFail 600100 and leaves the adapter not ready.
        NativeAdvanceLoadListener(op.oppoAdapter as OppoNativeAdvanceAdapter, "").onAdSuccess(listOf(null))
        assertFalse(op.isReady)
        took("loadSuccess 1", "loadFail 600100", "loadFail 600100", "loadFail 10002", "loadFail 600100")
    }

    @Test
    fun huaweiSplash() {
        val a = HwSplashAdAdapter().rec()
        val box = box()
        // A show before any load reports splashAdShowError 600101.
        a.showAd(activity, box, none)
        a.loadAd(activity, box, none, extra())
        idle()
        assertTrue(a.isReady)
        a.showAd(activity, box, none)
        // The shown splash becomes the container's first child.
        assertSame(a.splashView, box.getChildAt(0))
        // Moving the clock by the splash's display time ends it with splashAdClosed.
        idle(PPSSplashView.DISPLAY_MILLIS)
        // A null activity fails at once with 600100, while the empty placement id fails only after
        // idle with 2.
        a.loadAd(null, box, none, extra())
        a.loadAd(activity, box, none, extra(""))
        idle()
        took("splashAdShowError 600101", "loadSuccess", "splashAdShow", "splashAdClosed", "loadFail 600100", "loadFail 2")
    }

    @Test
    fun splashClosesWhenItsActivityResumesAfterAPause() {
        val a = HwSplashAdAdapter().rec()
        val box = box()
        a.loadAd(activity, box, none, extra())
        idle()
        a.onPause(activity) // a pause before the show closes nothing
        a.onResume(activity)
        // This pause comes before the show, so the resume after the show closes nothing.
        a.onPause(activity)
        a.showAd(activity, box, none)
        a.onResume(activity)
        val other = Robolectric.buildActivity(Activity::class.java).get()
        // Pauses and resumes of another activity are ignored.
        a.onPause(other)
        a.onResume(other)
        // A pause after the show followed by a resume of the same activity gives the one
        // splashAdClosed.
        controller.pause().also { a.onPause(activity) }
        controller.resume().also { a.onResume(activity) }
        took("loadSuccess", "splashAdShow", "splashAdClosed")
    }

    @Test
    fun oppoInterstitialBidding() {
        // Bidding type 1, so the eCpm given at show time reaches the ad.
        val a = OppoCustomInterstitialAdapter().rec(1)
        a.showAd(activity, HashMap(), none)
        a.loadAd(activity, none, extra())
        idle()
        assertTrue(a.isReady)
        a.notifyBiddingResult(true, 150)
        a.showAd(activity, HashMap(), mapOf("eCpm" to "150"))
        idle()
        assertFalse(a.isReady)
        val o = a.oppoAdapter as OppoInterstitialAdapter
        OppoInterstitialAdListener(o).onAdClick()
        // bidECPM 150 comes from the show's eCpm and win:150 from notifyBiddingResult(true, 150).
        assertEquals(listOf(150, "win:150"), listOf(o.interstitialAd.bidECPM, o.interstitialAd.rankResult))
        // An empty placement id fails with 10002 here, where the Hw* adapters report 2.
        a.loadAd(activity, none, extra(""))
        idle()
        took("videoAdPlayError 600101", "loadSuccess", "videoAdShow", "videoAdClosed", "videoAdClick", "loadFail 10002")
    }

    @Test
    fun oppoInterstitialVideo() {
        val a = OppoCustomInterstitialAdapter().rec(1)
        // adType video puts an OppoInterstitialVideoAdapter underneath, as the cast below expects.
        a.loadAd(activity, none, extra("slot-1", "adType" to "video"))
        idle()
        assertTrue(a.isReady)
        a.notifyBiddingResult(false, 120)
        a.showAd(activity, HashMap(), mapOf("eCpm" to "150"))
        idle()
        val v = a.oppoAdapter as OppoInterstitialVideoAdapter
        InterstitialVideoAdListener(v).onAdClick()
        // A lost bid at 120 is written as loss:1:other:120, while bidECPM still takes 150 from the
        // show.
        assertEquals(listOf(150, "loss:1:other:120"), listOf(v.videoAd.bidECPM, v.videoAd.rankResult))
        took("loadSuccess", "videoAdShow", "videoAdClosed", "videoAdClick")
    }

    @Test
    fun oppoPassesTheEcpmOnlyForBiddingType1() {
        val plain = OppoCustomInterstitialAdapter().rec(0)
        val bad = OppoCustomInterstitialAdapter().rec(1)
        for (a in listOf(plain, bad)) a.loadAd(activity, none, extra())
        idle()
        plain.showAd(activity, HashMap(), mapOf("eCpm" to "150"))
        // Both loads succeed before the shows.
        bad.showAd(activity, HashMap(), mapOf("eCpm" to "high")) // not a number: not shown
        idle()
        // Bidding type 0 leaves bidECPM at 0 although eCpm 150 was given.
        assertEquals(0, (plain.oppoAdapter as OppoInterstitialAdapter).interstitialAd.bidECPM)
        // The error from bad comes before plain's show and close, so the rejected show reports at
        // once while the shown ad reports in later looper tasks.
        took("loadSuccess", "loadSuccess", "videoAdPlayError 600101", "videoAdShow", "videoAdClosed")
    }

    @Test
    fun oppoNativeAdvance() {
        val a = OppoCustomNativeAdapter().rec().apply { nativeAdType = 1 }
        a.loadAd(activity, none, extra())
        idle()
        natives = a.nativeAdDataList
        assertTrue(a.isReady)
        showAndClick(natives[0])
        a.notifyBiddingResult(true, 90)
        // A win at 90 is written to the underlying NativeAdvanceData as win:90.
        assertEquals("win:90", (natives[0].originNativeAdData as NativeAdvanceData).rankResult)
        took("loadSuccess 1", "render #0", "nativeAdShow #0", "nativeAdClick #0")
    }

    @Test
    fun oppoNativeTemplate() {
        val a = OppoCustomNativeAdapter().rec().apply { nativeAdType = 2 }
        // The requested width of 300 is in dp: the rendered width divided by density gives 300.0
        // below.
        a.loadAd(activity, none, extra("slot-1", "ad_key_width" to 300))
        idle()
        natives = a.nativeAdDataList
        val ad = natives[0]
        // The interaction listener records plain strings next to rec's reports, so the expected
        // list shows which of the two fires first.
        ad.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            override fun onADClicked(i: AdInfo) { events += "clicked" }
            override fun onADError(i: AdInfo, e: WindMillError) {}
            override fun onADExposed(i: AdInfo) { events += "exposed" }
            override fun onADRenderSuccess(i: AdInfo, v: View, w: Float, h: Float) {
                events += "rendered ${w / activity.resources.displayMetrics.density} ${v === ad.expressAdView}"
            }
        })
        ad.render()
        idle()
        // Attaching the express view, then idling, yields both exposed and nativeAdShow #0.
        box().addView(ad.expressAdView)
        idle()
        ad.expressAdView.performClick()
        a.notifyBiddingResult(false, 80)
        // A lost bid at 80 is written to the template view as loss:1:other:80.
        assertEquals("loss:1:other:80", (ad.originNativeAdData as NativeTempletAdView).rankResult)
        // For exposure and click, the interaction listener fires before the report to the
        // mediation SDK.
        took("loadSuccess 1", "rendered 300.0 true", "exposed", "nativeAdShow #0", "clicked", "nativeAdClick #0")
    }
}
