/*
 * Shows interstitial ads through a shared singleton, either by loading on demand or by using an ad
 * preloaded earlier. preLoad loads an ad with the default code ID and does not show it.
 * loadExpressAd stores the activity, code ID and listener, clears the gdt bidding state and calls
 * show, which shows an ad that is ready or starts a load that shows the ad once it arrives. When
 * playback starts, the eCPM goes to the listener and is reported through UserViewModel, and a loss
 * notice is sent to any gdtInterAd set by setGdtAd. Load and play errors reach onError, except
 * load errors during a preload.
 */
package com.ZenvaTra.cn.advert.tobid

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.ZenvaTra.cn.advert.OnInterListener
import com.ZenvaTra.cn.ui2.viewmodel.UserViewModel
import com.ZenvaTra.cn.utils.AppUtils
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.interstitial.WMInterstitialAd
import com.velrilio.sdk.interstitial.WMInterstitialAdListener
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest
import com.velrilio.sdk.models.AdInfo
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

/**
 * Sigmob 插屏广告
 */
class NewInterSigMobUtils private constructor() {
    /**
     * Every load and preload replaces this; it supplies the activity used to build the ad, show it
     * and post to the UI thread.
     */
    var weakReference: WeakReference<Activity>? = null
    private var mCodeId = SigMobAdConstants.SM_NewInter_Code// 代码位ID
    /**
     * Set to true when a show is requested or playback starts, and back to false on close or on
     * any error.
     */
    private var isAdShowing = false
    private var windInterstitialAd: WMInterstitialAd? = null
    private var uuiThirdAdvert: String? = null
    private var interAdInfo: AdInfo? = null
    var mListener: OnInterListener? = null
    private var gdtInterAd: UnifiedInterstitialAD? = null
    /**
     * The loss reason sent with the gdt loss notice; each reset sets it back to 1 until
     * setGdtLoseId changes it.
     */
    private var gdtInterLoseId = 1

    /**
     * 相关参数
     * activity
     * onInterListener
     */
    fun loadExpressAd(context: Activity, onInterListener: OnInterListener?) {
        // Uses the code ID stored last, which preLoad sets back to the default.
        loadExpressAd(context, mCodeId, onInterListener)
    }

    /**
     * 相关参数
     * activity
     * codeId
     * onInterListener
     */
    fun loadExpressAd(activity: Activity, codeId: String, onInterListener: OnInterListener?) {
        weakReference = WeakReference(activity)
        mCodeId = codeId
        mListener = onInterListener
        // Because this clears the bidding state first, a gdtInterAd must be set after this call
        // for it to receive a loss notice.
        resetGdtBidding()
        isAdShowing = true
        show()
    }

    fun preLoad(activity: Activity) {
        weakReference = WeakReference(activity)
        mCodeId = SigMobAdConstants.SM_NewInter_Code// 代码位ID
        // In preload mode a successful load is not shown and load errors are not reported.
        loadAd(true)
    }

    private fun loadAd(isPre: Boolean) {
        val optionsMap = HashMap<String, Any>()
        optionsMap["user_id"] = AppUtils.getUserId()
        // Needs an earlier loadExpressAd or preLoad to have set the weak reference; the activity
        // itself can still be null if it has been collected.
        val activity = weakReference!!.get()
        val request = WMInterstitialAdRequest(mCodeId, AppUtils.getUserId(), optionsMap)
        // Each load builds a new ad object and replaces the one that show() checks for readiness.
        windInterstitialAd = WMInterstitialAd(activity, request)
        windInterstitialAd!!.setInterstitialAdListener(object : WMInterstitialAdListener {
            override fun onInterstitialAdLoadSuccess(s: String) {
                Log.e("****cp", "插屏加载成功")
                // A preloaded ad waits here until a later show() call finds it ready.
                if (isPre) return
                weakReference!!.get()!!.runOnUiThread {
                    show()
                    Log.e("****cp", "插屏准备展示")
                }
            }

            override fun onInterstitialAdPlayStart(adInfo: AdInfo) {
                Log.e("****cp", "插屏展示")
                isAdShowing = true
                interAdInfo = adInfo
                try {
                    // An empty eCPM sends an empty string to onShow and skips the price report; a
                    // non-empty value goes to onShow and also to reportIntersPrice together with
                    // the placement ID.
                    if (TextUtils.isEmpty(interAdInfo!!.geteCPM())) {
                        mListener?.onShow("")
                    } else {
                        mListener?.onShow(interAdInfo!!.geteCPM())
                        val activity = weakReference!!.get()
                        if (activity != null) {
                            UserViewModel().reportIntersPrice(activity, interAdInfo!!.geteCPM(), interAdInfo!!.placementId)
                        }
                    }
                } catch (e: Exception) {
                }
                // Runs even if the price handling above throws, because the catch ignores the
                // exception.
                reportGdtLose()
            }

            override fun onInterstitialAdPlayEnd(adInfo: AdInfo) {
            }

            override fun onInterstitialAdClicked(adInfo: AdInfo) {
            }

            override fun onInterstitialAdClosed(adInfo: AdInfo) {
                // After one notice is sent, resetGdtBidding clears the ad, so this second call on
                // close sends nothing more.
                reportGdtLose()
                isAdShowing = false
                if (mListener != null) {
                    mListener!!.onClose()
                }
                Log.e("****cp", "插屏关闭")
            }

            override fun onInterstitialAdLoadError(windMillError: WindMillError, s: String) {
                isAdShowing = false
                if (isPre) {
                    return
                }
                if (mListener != null) {
                    mListener!!.onError()
                }
                Log.e("****cp", "插屏加载错误")
            }

            override fun onInterstitialAdPlayError(windMillError: WindMillError, s: String) {
                isAdShowing = false
                if (mListener != null) {
                    mListener!!.onError()
                }
                Log.e("****cp", "插屏播放错误")
            }
        })
        windInterstitialAd!!.loadAd()
    }

    fun show() {
        if (windInterstitialAd != null && windInterstitialAd!!.isReady) {
            // A ready ad, such as one from preLoad, is shown at once with empty options; otherwise
            // a non-preload load shows the ad when it has loaded.
            windInterstitialAd!!.show(weakReference!!.get(), HashMap())
        } else {
            loadAd(false)
        }
    }

    /**
     * 为了和广点通同步竞价
     * @param gdtAD UnifiedInterstitialAD
     */
    fun setGdtAd(gdtAD: UnifiedInterstitialAD?) {
        gdtInterAd = gdtAD
    }

    /**
     * 为了和广点通同步竞价
     * @param loseReason 竞败原因
     */
    fun setGdtLoseId(loseReason: Int) {
        gdtInterLoseId = loseReason
    }

    /**
     * 每次开始竞价时，重置
     */
    private fun resetGdtBidding() {
        gdtInterAd = null
        gdtInterLoseId = 1
    }

    /**
     * 向广点通发送竞败通知
     */
    fun reportGdtLose() {
        // winAdnId is "1" when the gdt ad's network name, lowercased, equals "gdt", and "2"
        // otherwise; for example the name "GDT" gives "1". The ad's own eCPM and the stored loss
        // reason are sent with it, and then the bidding state is cleared.
        try {
            if (gdtInterAd != null) {
                var winAdnId = "2"
                if (gdtInterAd != null) {
                    val networkName = gdtInterAd!!.adNetWorkName?.lowercase(Locale.getDefault())
                    if ("gdt" == networkName) {
                        winAdnId = "1"
                    }
                    gdtInterAd!!.sendLossNotification(gdtInterAd!!.ecpm, gdtInterLoseId, winAdnId)
                } else {
                    gdtInterAd!!.sendLossNotification(-1, gdtInterLoseId, "2")
                }
                resetGdtBidding()
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val ADVERT_TYPE = 8
        private const val REPORT_TYPE: String = "80"
        private const val REPORT_TYPE_AFTER: String = "81"

        /**
         * 单例
         *
         * @return NewInterSigMobUtils
         */
        var instance: NewInterSigMobUtils? = null
            /**
             * 获取 Sigmob 插屏广告实例的方法
             *
             * @return NewInterSigMobUtils
             */
            get() {
                // Same double-checked lazy creation as the native helper: the lock is taken only
                // while the field is null.
                if (field == null) {
                    synchronized(NewInterSigMobUtils::class.java) {
                        if (field == null) {
                            field = NewInterSigMobUtils()
                        }
                    }
                }
                return field
            }
            private set
    }
}
