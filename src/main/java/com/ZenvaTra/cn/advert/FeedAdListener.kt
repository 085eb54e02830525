/*
 * One listener serves both the Baidu and Kuaishou feed loaders. A loaded view goes to
 * onRenderSuccess, and a failure is logged with the given name and reported through onError.
 */
package com.ZenvaTra.cn.advert

import android.util.Log
import android.view.View
import com.baidu.mobads.sdk.api.ExpressFeedLoader
import com.kwad.sdk.api.KsFeedLoader

/**
 * 百度、快手信息流广告的加载回调
 */
class FeedAdListener(private val name: String, private val listener: OnInteractionAdListener) :
    ExpressFeedLoader.Listener, KsFeedLoader.Listener {
    override fun onAdLoaded(adView: View) {
        // The same method satisfies both loader interfaces, so both SDKs deliver their view here.
        listener.onRenderSuccess(adView)
    }

    override fun onAdFailed(code: Int, msg: String) {
        Log.e("****feed", "${name}信息流错误 $code $msg")
        listener.onError()
    }
}
