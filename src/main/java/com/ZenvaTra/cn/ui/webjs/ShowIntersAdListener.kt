/*
 * Reports interstitial ad events to the page's method: code 1 with the ecpm string as payload when
 * shown, 2 when closed, and -1 when showing fails.
 */
package com.ZenvaTra.cn.ui.webjs

import com.ZenvaTra.cn.advert.OnInterListener

class ShowIntersAdListener(private val zsInterface: ZsInterface, private val method: String) :
    OnInterListener {

    override fun onClose() {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(2, "", "关闭插屏广告")
        )
    }

    override fun onError() {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(-1, "", "插屏广告展示失败")
        )
    }

    override fun onShow(ecpm: String) {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(1, ecpm, "插屏广告展示成功")
        )
    }
}
