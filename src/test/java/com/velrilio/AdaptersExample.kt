/*
 * Loads and shows one ad of each format through the Hw* and Oppo* adapters on a plain Activity,
 * printing each report instead of asserting it. Every adapter is joined by named to a callback
 * that prints its name and events; the main looper is idled after each load and show so that
 * posted callbacks run. It covers a banner, three interstitials with one bidding win, a reward ad,
 * three native ads rendered either as express views or through a minimal render, and a splash that
 * sees the activity pause and resume. It fails only if a call throws.
 */
package com.velrilio

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.velrilio.huawei.HwBannerAdapter
import com.velrilio.huawei.HwInterstitialAdapter
import com.velrilio.huawei.HwNativeAdAdapter
import com.velrilio.huawei.HwRewardAdAdapter
import com.velrilio.huawei.HwSplashAdAdapter
import com.velrilio.oppo.OppoCustomInterstitialAdapter
import com.velrilio.oppo.OppoCustomNativeAdapter
import com.velrilio.oppo.OppoInterstitialAdapter
import com.velrilio.sdk.custom.WMCustomAdapter
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Plays the mediation SDK: loads and shows one ad of each format through the adapters and prints what each reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdaptersExample {
    /**
     * The controller stays around so the splash can see a real pause and resume at the end.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity = controller.get()
    /**
     * The root is the content view, so every ad view added here sits in the activity's window.
     */
    private val root = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Just enough for self-rendered ads: a blank view and no binding of ad data.
     */
    private val render = object : WMNativeAdRender {
        override fun createView(activity: Activity, adPatternType: Int) = View(activity)
        override fun renderAdView(view: View, adData: WMNativeAdData) {}
    }

    /**
     * Runs the main-looper tasks due now without moving the clock; loads finish only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun box() = WMNativeAdContainer(activity).also { root.addView(it) }
    private fun extra(vararg more: Pair<String, Any>) = mutableMapOf<String, Any>("placementId" to "slot-1", *more)
    /**
     * Joins the adapter with a callback printing name, event and arguments, with native ad data
     * shown by class name; trimEnd drops the space left when there are no arguments.
     */
    private fun <T : WMCustomAdapter> T.named(name: String, bidding: Int = 0) = apply {
        init({ event, args -> println("$name: $event ${args.joinToString { if (it is WMNativeAdData) it.javaClass.simpleName else "$it" }}".trimEnd()) },
            AdInfo("slot-1", "150"), 1, bidding)
    }

    @Test
    fun loadAndShowEachFormat() {
        val banner = HwBannerAdapter().named("huawei banner")
        banner.loadAd(activity, mapOf(), extra("adSize" to "320x50"))
        idle()
        if (banner.isReady) root.addView(banner.getBannerView())

        val hwInters = HwInterstitialAdapter().named("huawei interstitial")
        // Both use bidding type 1; adType video asks the second one for the video form.
        val oppoInters = OppoCustomInterstitialAdapter().named("oppo interstitial", bidding = 1)
        val oppoVideo = OppoCustomInterstitialAdapter().named("oppo interstitial video", bidding = 1)
        hwInters.loadAd(activity, mapOf(), extra())
        oppoInters.loadAd(activity, mapOf(), extra())
        oppoVideo.loadAd(activity, mapOf(), extra("adType" to "video"))
        idle()
        // Only the first is told it won, at 150, before all three are shown with eCpm 150.
        oppoInters.notifyBiddingResult(true, 150)
        for (ad in listOf(hwInters, oppoInters, oppoVideo)) if (ad.isReady) ad.showAd(activity, HashMap(), mapOf("eCpm" to "150"))
        idle()
        (oppoInters.oppoAdapter as OppoInterstitialAdapter).interstitialAd.let { println("oppo interstitial: bid ${it.bidECPM}, rank ${it.rankResult}") }

        val reward = HwRewardAdAdapter().named("huawei reward")
        reward.loadAd(activity, mapOf(), extra())
        idle()
        if (reward.isReady) reward.showAd(activity, HashMap(), mapOf())
        idle()

        val hwNative = HwNativeAdAdapter().named("huawei native").apply { nativeAdType = 1 }
        // Types 1 and 2 give different native forms; the loop branches on isExpressAd rather than
        // on the type.
        val oppoAdvance = OppoCustomNativeAdapter().named("oppo native advance").apply { nativeAdType = 1 }
        val oppoTemplate = OppoCustomNativeAdapter().named("oppo native template").apply { nativeAdType = 2 }
        for (adapter in listOf(hwNative, oppoAdvance, oppoTemplate)) {
            adapter.loadAd(activity, mapOf(), extra())
            idle()
            if (!adapter.isReady) continue
            val ad = adapter.nativeAdDataList[0]
            val container = box()
            // Express ads draw into expressAdView after render; self-rendered ones get render's
            // view as the container's first child, which is then bound for clicks.
            if (ad.isExpressAd) {
                ad.render()
                container.addView(ad.expressAdView)
            } else {
                ad.connectAdToView(activity, container, render)
                ad.bindViewForInteraction(activity, container.getChildAt(0), mutableListOf(container.getChildAt(0)), null, null)
            }
            // Idle before the click so the exposure is reported first.
            idle()
            (ad.expressAdView ?: container.getChildAt(0)).performClick()
        }

        val splash = HwSplashAdAdapter().named("huawei splash")
        val splashBox = box()
        splash.loadAd(activity, splashBox, mapOf(), extra())
        idle()
        if (splash.isReady) splash.showAd(activity, splashBox, mapOf())
        // Each lifecycle change is passed to the adapter by hand after the activity moves.
        controller.pause().also { splash.onPause(activity) }
        controller.resume().also { splash.onResume(activity) }
    }
}
