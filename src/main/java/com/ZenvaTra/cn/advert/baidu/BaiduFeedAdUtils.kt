/*
 * Lazily created singleton that loads a Baidu express feed ad for one fixed placement. Results go
 * to FeedAdListener, tagged with the Baidu name.
 */
package com.ZenvaTra.cn.advert.baidu

import android.app.Activity
import com.ZenvaTra.cn.advert.FeedAdListener
import com.ZenvaTra.cn.advert.OnInteractionAdListener
import com.baidu.mobads.sdk.api.ExpressFeedLoader

/**
 * 百度信息流广告
 */
class BaiduFeedAdUtils private constructor() {
    private val mCodeId = "YOUR_BAIDU_FEED_PLACEMENT_ID"// 代码位ID

    fun loadFeedAd(activity: Activity, listener: OnInteractionAdListener) {
        // Builds a new loader on each call, so every request is independent of earlier ones.
        ExpressFeedLoader(activity, mCodeId).load(FeedAdListener("百度", listener))
    }

    companion object {
        private var instance: BaiduFeedAdUtils? = null

        /**
         * Synchronized so that concurrent first calls create only one instance; the result is
         * never null despite the nullable type.
         */
        @Synchronized
        fun getInstance(): BaiduFeedAdUtils? {
            if (instance == null) instance = BaiduFeedAdUtils()
            return instance
        }
    }
}
