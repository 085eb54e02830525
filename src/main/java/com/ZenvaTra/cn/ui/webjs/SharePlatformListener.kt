/*
 * Maps share outcomes to callback codes for the page's method: 1 on success, 2 on cancel, and 3 on
 * error. An error carries the throwable's message, which becomes the text "null" when either is
 * missing. Start events post nothing.
 */
package com.ZenvaTra.cn.ui.webjs

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class SharePlatformListener(private val zsInterface: ZsInterface, private val method: String) :
    UMShareListener {
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(1, "", "分享成功")
        )
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(3, "", t?.message.toString())
        )
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(2, "", "取消分享")
        )
    }
}
