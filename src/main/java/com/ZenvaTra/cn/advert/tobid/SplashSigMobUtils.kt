/*
 * Singleton that loads a WMSplashAd for a fixed code and shows it in the given container. It
 * forwards a click to the listener and calls onNext when the ad closes or fails to load.
 */
package com.ZenvaTra.cn.advert.tobid

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.ZenvaTra.cn.advert.OnSplashListener
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.splash.WMSplashAd

/**
 * Sigmob 开屏广告
 */
class SplashSigMobUtils private constructor() {
    private var mCodeId = SigMobAdConstants.SM_Splash_Code// 代码位ID
    /**
     * Holds the most recent splash ad; each call replaces it.
     */
    private var splashAd: WMSplashAd? = null

    /**
     * Shows the splash in container; the listener moves on when it closes or fails to load.
     */
    fun loadSplashAd(activity: Activity, container: ViewGroup, listener: OnSplashListener) {
        splashAd = WMSplashAd(activity, mCodeId, object : WMSplashAd.SplashAdListener {
            override fun onSplashAdLoadFail(windMillError: WindMillError, s: String) {
                Log.e("****kp", "开屏加载错误 " + windMillError.message)
                // Failure still calls onNext, so the caller moves past the splash without waiting.
                listener.onNext()
            }

            override fun onSplashAdShow(adInfo: AdInfo) {
                // Showing is only logged; the listener is not told.
                Log.e("****kp", "开屏展示")
            }

            override fun onSplashAdClicked(adInfo: AdInfo) {
                listener.onClick()
            }

            override fun onSplashAdClosed(adInfo: AdInfo) {
                listener.onNext()
            }
        })
        // Loading and showing happen in one call, so the ad appears in the container as soon as it
        // has loaded.
        splashAd!!.loadAdAndShow(container)
    }

    companion object {
        private var instance: SplashSigMobUtils? = null

        /**
         * Synchronized so that concurrent first calls create one instance.
         */
        @Synchronized
        fun getInstance(): SplashSigMobUtils? {
            if (instance == null) instance = SplashSigMobUtils()
            return instance
        }
    }
}
