/*
 * Reacts to only one rewarded-ad event: onCheckApp calls zsInterface.getImageBase64 with the
 * stored method name, and every other event is ignored.
 */
package com.ZenvaTra.cn.ui.webjs

import com.ZenvaTra.cn.advert.OnRewardListener

class ShowRewardAdListener(
    private val zsInterface: ZsInterface, private val method: String
) : OnRewardListener {
    override fun onAdClick() {
    }

    override fun onCheckApp() {
        zsInterface.getImageBase64(method)
    }

    override fun onShow(ecpm: String?) {
    }

    override fun onVideoError() {
    }

    override fun onVideoComplete() {
    }

    override fun onAdClose() {
    }
}
