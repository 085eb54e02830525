/*
 * Singleton that preloads and shows rewarded video ads through WMRewardAd. preLoadReward or
 * showAdvert store the activity; showAdvert also stores the user, type, web view, callback name
 * and listener that later ad events use. A ready ad with the same code shows at once, otherwise a
 * new ad loads and shows on success. Play, click, close and error events go to the listener, and
 * close and error events also reach the page as a JS callback.
 */
package com.ZenvaTra.cn.advert.tobid

import android.app.Activity
import android.util.Log
import com.ZenvaTra.cn.advert.OnRewardListener
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.view.x5.X5WebView
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.reward.WMRewardAd
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Sigmob 激励视频广告
 */
class RewardSigMobUtils private constructor() {
    /**
     * Weak, so the singleton does not keep the activity alive; get() returns null once that
     * activity is collected.
     */
    var weakReference: WeakReference<Activity>? = null
    private var mCodeId = SigMobAdConstants.SM_Reward_Code// 代码位ID
    private var windRewardAd: WMRewardAd? = null
    /**
     * Taken once when the singleton is created, then replaced by each showAdvert call.
     */
    private var mUserId = AppUtils.getUserId()
    /**
     * Sent to the page as text by callPage.
     */
    private var mType = 0
    private var mWebView: X5WebView? = null
    private var mMethod = ""
    /**
     * Replaced by each showAdvert call, so events from an earlier ad reach whichever listener was
     * set last.
     */
    var mListener: OnRewardListener? = null

    fun preLoadReward(activity: Activity) {
        weakReference = WeakReference(activity)
        // Loads without showing; the ad stays in windRewardAd for a later showAdvert with the same
        // code.
        loadAd(true)
    }

    /**
     * Plays a ready ad of codeId at once, otherwise loads one and plays it when loaded. The page
     * behind webView (if any) hears method with code 1 after the ad closes, -1 on an error.
     */
    fun showAdvert(activity: Activity, userId: String, codeId: String, type: Int, webView: X5WebView?, method: String, listener: OnRewardListener) {
        weakReference = WeakReference(activity)
        mUserId = userId
        mType = type
        mWebView = webView
        mMethod = method
        mListener = listener
        // Example: after preLoadReward, a showAdvert with SM_Reward_Code and a ready ad shows
        // immediately. A different code, or an ad still loading, starts a fresh load that shows on
        // success.
        if (codeId == mCodeId && windRewardAd != null && windRewardAd!!.isReady) {
            windRewardAd!!.show(activity, HashMap())
        } else {
            // Stored before loading because loadAd reads mCodeId.
            mCodeId = codeId
            loadAd(false)
        }
    }

    private fun loadAd(isPre: Boolean) {
        // Requires weakReference to have been set by preLoadReward or showAdvert. Each load
        // replaces the previous ad object, and its listener captures isPre.
        windRewardAd = WMRewardAd(weakReference!!.get(), mCodeId, mUserId)
        windRewardAd!!.setRewardedAdListener(object : WMRewardAd.RewardAdListener {
            override fun onVideoAdLoadSuccess(s: String) {
                // A preloaded ad waits for showAdvert instead of showing.
                if (isPre) return
                windRewardAd!!.show(weakReference!!.get(), HashMap())
            }

            override fun onVideoAdLoadError(windMillError: WindMillError, s: String) {
                // A failed preload reports nothing; showAdvert simply loads again.
                if (!isPre) onError(windMillError)
            }

            override fun onVideoAdPlayStart(adInfo: AdInfo) {
                // Passes the ad's eCPM as AdInfo reports it.
                mListener?.onShow(adInfo.geteCPM())
            }

            override fun onVideoAdPlayEnd(adInfo: AdInfo) {
                mListener?.onVideoComplete()
            }

            override fun onVideoAdClicked(adInfo: AdInfo) {
                mListener?.onAdClick()
            }

            override fun onVideoAdRewarded(adInfo: AdInfo) {
                // The reward is only logged; neither the listener nor the page hears of it.
                Log.e("****jl", "激励发放")
            }

            override fun onVideoAdClosed(adInfo: AdInfo) {
                // On close the listener is told first, then the page gets code 1 with the message
                // close.
                mListener?.onAdClose()
                callPage(1, "close")
            }

            override fun onVideoAdPlayError(windMillError: WindMillError, s: String) {
                // Play errors take the same path as load errors of an ad that was meant to show.
                onError(windMillError)
            }
        })
        windRewardAd!!.loadAd()
    }

    /**
     * Shared error path: logs, tells the listener, then sends code -1 with the SDK message to the
     * page.
     */
    private fun onError(windMillError: WindMillError) {
        Log.e("****jl", "激励视频错误 " + windMillError.message)
        mListener?.onVideoError()
        callPage(-1, windMillError.message)
    }

    private fun callPage(code: Int, msg: String) {
        // Only an ad requested through showAdvert with a web view calls back to a page. The type
        // goes as text, so type 2 is sent as "2".
        if (mWebView != null) AppUtils.postCallback(mWebView!!, mMethod, code, "$mType", msg)
    }

    companion object {
        private var instance: RewardSigMobUtils? = null

        /**
         * Synchronized so that concurrent first calls create one instance.
         */
        @Synchronized
        fun getInstance(): RewardSigMobUtils? {
            if (instance == null) instance = RewardSigMobUtils()
            return instance
        }
    }
}
