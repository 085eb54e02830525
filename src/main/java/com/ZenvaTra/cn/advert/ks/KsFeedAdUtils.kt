/*
 * Lazily created singleton that loads a Kuaishou feed ad for one fixed placement. Results go to
 * FeedAdListener, tagged with the Kuaishou name.
 */
package com.ZenvaTra.cn.advert.ks

import android.app.Activity
import com.ZenvaTra.cn.advert.FeedAdListener
import com.ZenvaTra.cn.advert.OnInteractionAdListener
import com.kwad.sdk.api.KsFeedLoader

/**
 * 快手信息流广告
 */
class KsFeedAdUtils private constructor() {
    private val mCodeId = "YOUR_KS_FEED_PLACEMENT_ID"// 代码位ID

    fun loadFeedAd(activity: Activity, listener: OnInteractionAdListener) {
        // Builds a new loader on each call, so requests do not share state.
        KsFeedLoader(activity, mCodeId).load(FeedAdListener("快手", listener))
    }

    companion object {
        private var instance: KsFeedAdUtils? = null

        /**
         * Synchronized so that concurrent first calls create one instance; the result is never
         * null.
         */
        @Synchronized
        fun getInstance(): KsFeedAdUtils? {
            if (instance == null) instance = KsFeedAdUtils()
            return instance
        }
    }
}
