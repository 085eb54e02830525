package com.ZenvaTra.cn.advert.ks

import android.app.Activity
import android.util.Log
import android.view.View
import com.ZenvaTra.cn.advert.OnInteractionAdListener
import com.kwad.sdk.api.KsFeedLoader

/**
 * 快手信息流广告
 */
class KsFeedAdUtils private constructor() {
    private val mCodeId = "YOUR_KS_FEED_PLACEMENT_ID"// 代码位ID

    fun loadFeedAd(activity: Activity, listener: OnInteractionAdListener) {
        KsFeedLoader(activity, mCodeId).load(object : KsFeedLoader.Listener {
            override fun onAdLoaded(adView: View) {
                listener.onRenderSuccess(adView)
            }

            override fun onAdFailed(code: Int, msg: String) {
                Log.e("****feed", "快手信息流错误 $code $msg")
                listener.onError()
            }
        })
    }

    companion object {
        private var instance: KsFeedAdUtils? = null

        @Synchronized
        fun getInstance(): KsFeedAdUtils? {
            if (instance == null) instance = KsFeedAdUtils()
            return instance
        }
    }
}
