/*
 * Holds splash bidding state and supplies the fallback splash network request. A lazily created
 * shared instance stores an id pair through setAdInfo, plus a competing SplashAD and its loss
 * reason. reportGdtLose sends a loss notification for that ad and then resets all stored state to
 * defaults, so each stored ad is reported at most once. The companion also builds the fallback
 * request info that the CsjUtils splash slot uses.
 */
package com.ZenvaTra.cn.advert

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.qq.e.ads.splash.SplashAD

class SplashUtils {
    private var uuid: String? = null
    private var mCodeId: String? = null

    fun reportBiddingResult(
        bidPlatform: String?,
        bid_result: Int,
        bid_price: String?,
        bid_reason: String?
    ) {
        try {
            if (!TextUtils.isEmpty(uuid)) {
                if (!TextUtils.isEmpty(mCodeId)) {
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun setAdInfo(id: String, codeId: String) {
        uuid = id
        mCodeId = codeId
    }

    fun setGdtAd(gdtAD: SplashAD?){
        gdtSplashAd = gdtAD
    }
    fun setGdtLoseId(loseReason: Int){
        gdtSplashLoseId = loseReason
    }
    fun resetGdtBidding(){
        gdtSplashAd = null
        gdtSplashLoseId = 1
        uuid = ""
        mCodeId = ""
    }
    /**
     * Loss reason sent with the notification; it defaults to 1 and returns to 1 after each reset.
     */
    private var gdtSplashLoseId = 1
    private var gdtSplashAd : SplashAD? = null
    /**
     * bidding比价失败回调给第三方
     */
    fun reportGdtLose(){
        try {
            if (gdtSplashAd != null){
                if (gdtSplashAd != null) {
                    // Winner label is "1" when the stored ad's own network name is gdt in any
                    // letter case, otherwise "2"; for example, "GDT" lowercases to "gdt" and gives
                    // "1", and a null name gives "2".
                    var winnerSDKName = "2"
                    val ad: SplashAD = gdtSplashAd!!
                    var sdkName: String? = ad.adNetWorkName
                    if ("gdt".equals(sdkName?.lowercase())) {
                        winnerSDKName = "1"
                    }
                    ad.sendLossNotification(
                        gdtSplashAd!!.ecpm,
                        gdtSplashLoseId,
                        winnerSDKName
                    )
                } else {
                    gdtSplashAd!!.sendLossNotification(
                        -1,
                        gdtSplashLoseId,
                        "2"
                    )
                }
                // Clears the ad, the reason and the ids, so a second call does nothing until
                // setGdtAd runs again.
                resetGdtBidding()
            }
        }catch (e:Exception){

        }
    }

    companion object {
        var instance: SplashUtils? = null
            get() {
                if (field == null) {
                    synchronized(SplashUtils::class.java) {
                        if (field == null) {
                            field = SplashUtils()
                        }
                    }
                }
                return field
            }
            private set

        /**
         * 开屏兜底代码位
         *
         * @return 参数
         */
        fun getSplashNetworkRequestInfo(): MediationSplashRequestInfo {
            // Returns a new anonymous subclass instance on each call, built with the arguments
            // exactly as written.
            return object : MediationSplashRequestInfo(
                "pangle",
                "", "5576609", ""
            ) {}


        }

    }
}
