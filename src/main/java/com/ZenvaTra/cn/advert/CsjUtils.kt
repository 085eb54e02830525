/*
 * Builds the shared mediation slot settings for ad requests and triggers preloading and
 * interstitial display. Both slot builders and preloadAds attach the same download-confirmation
 * policy extra and a Baidu parameters object, which getBaiduRequestParam creates once and caches.
 * The splash variant also adds a fallback network request from SplashUtils. preloadAds puts two
 * request infos into one preload call and swallows any exception. showToBidInters skips VIP users
 * and otherwise starts an interstitial load on the current foreground activity, with callbacks
 * that do nothing.
 */
package com.ZenvaTra.cn.advert

import android.app.Activity
import com.ZenvaTra.cn.advert.tobid.NewInterSigMobUtils
import com.ZenvaTra.cn.utils.AppManager
import com.ZenvaTra.cn.utils.SpUtil
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import kotlin.jvm.JvmStatic

object CsjUtils {

    /**
     * Cached after the first successful build; it stays null if building throws, so the next call
     * tries again.
     */
    private var baiduRequestParam: RequestParameters? = null

    fun preloadAds(activity: Activity) {
        // Any exception from building the slots or preloading is swallowed, so a failed preload
        // gives the caller no signal.
        try {
            // Muted with volume 0, and carries a reward name and a reward amount of 100.
            val mediationAdSlot = MediationAdSlot.Builder()
                .setBidNotify(true)
                .setRewardName("元宝")
                .setRewardAmount(100)
                .setExtraObject(
                    "key_gdt_down_app_config_policy",
                    DownAPPConfirmPolicy.NOConfirm
                )
                .setExtraObject("key_baidu_request_parameters", getBaiduRequestParam())
                .setVolume(0f)
                .setMuted(true)
                .build()


            //预加载请求参数
            val adSlot = AdSlot.Builder()
                    .setOrientation(1) //期望视频的播放方向，0：横向 1：纵向
                    .setMediationAdSlot(mediationAdSlot)
                    .build();


            val codeIds: MutableList<String> = ArrayList()
            codeIds.add("")
            val mediationPreloadRequestInfo: MediationPreloadRequestInfo = MediationPreloadRequestInfo(
                7, adSlot, codeIds
            )


            //预加载请求参数
            val adInterSlot = AdSlot.Builder()
                    .setOrientation(1) //期望视频的播放方向，0：横向 1：纵向
                    .setMediationAdSlot(mediationAdSlot)
                    .build();

            val codeInterIds: MutableList<String> = ArrayList()
            codeInterIds.add("")
            val mediationInterPreloadRequestInfo: MediationPreloadRequestInfo = MediationPreloadRequestInfo(
                2, adInterSlot, codeInterIds
            )

            val requestInfos: MutableList<IMediationPreloadRequestInfo> = ArrayList()
            // Both request infos share the same mediation slot settings and differ only in their
            // first argument and their own slot objects.
            requestInfos.add(mediationPreloadRequestInfo)
            requestInfos.add(mediationInterPreloadRequestInfo)

            TTAdSdk.getMediationManager().preload(activity,requestInfos, 3, 2)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun getSplashMediationAdSlot(): MediationAdSlot {
        return MediationAdSlot.Builder()
            .setBidNotify(true)
            .setVolume(0f)
            .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
            .setExtraObject("key_baidu_request_parameters", getBaiduRequestParam())
            .setMediationSplashRequestInfo(SplashUtils.getSplashNetworkRequestInfo()) //开屏兜底方案
            .build()
    }

    @JvmStatic
    fun getMediationAdSlot(): MediationAdSlot {
        return MediationAdSlot.Builder()
            .setBidNotify(true)
            .setVolume(0f)
            .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
            .setExtraObject("key_baidu_request_parameters", getBaiduRequestParam())
            .build()
    }
    /**
     * 获得百度请求参数
     *
     * @return 百度参数
     */
    fun getBaiduRequestParam(): RequestParameters? {
        try {
            if (baiduRequestParam == null) {
                // Built only once; later calls return the same object, so every slot shares one
                // parameters instance.
                baiduRequestParam = RequestParameters.Builder()
                    .downloadAppConfirmPolicy(3)
                    .build()
            }
        } catch (ignored: Exception) {
        }
        return baiduRequestParam
    }

    fun showToBidInters(activity: Activity) {
        // The VIP flag stored in preferences returns early, before any ad load starts.
        if (SpUtil.getBoolean("sp.is.vip")) {
            return
        }
        // Uses the app manager's current activity instead of the activity argument; each !! throws
        // if the manager, the activity or the instance is null.
        NewInterSigMobUtils.instance!!.loadExpressAd(AppManager.getAppManager()!!.currentActivity()!!,object: OnInterListener{
            override fun onShow(ecpm: String) {
            }

            override fun onClose() {
            }

            override fun onError() {
            }
        })
    }

}
