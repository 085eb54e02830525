/*
 * Turns third-party login outcomes into callbacks for the page's method. On completion it builds a
 * JSON user object from the returned map and posts it with code 1. Cancel posts 2, and an error
 * posts 3 with the throwable's message.
 */
package com.ZenvaTra.cn.ui.webjs

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONObject

class WechatAuthListener(private val zsInterface: ZsInterface, private val method: String) :
    UMAuthListener {
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
        try {
            // Renames the returned keys: openid to open_id, uid to union_id, name to nick_name,
            // iconurl to avatar, while gender is kept. A null map or missing key gives a null
            // value, and org.json's put then leaves that key out.
            val userJson = JSONObject().apply {
                put("open_id", data?.get("openid"))
                put("union_id", data?.get("uid"))
                put("nick_name", data?.get("name"))
                put("avatar", data?.get("iconurl"))
                put("gender", data?.get("gender"))
            }
            zsInterface.postCallback(
                method,
                zsInterface.getCallbackBean(1, userJson.toString(), "授权成功")
            )
        } catch (e: Exception) {
            // Any exception thrown while building the JSON is reported with code 101 and its
            // message instead of code 1.
            zsInterface.postCallback(
                method,
                zsInterface.getCallbackBean(101, "", e.message.toString())
            )
        }
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(3, "", t!!.message.toString())
        )
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(2, "", "取消授权")
        )
    }
}
