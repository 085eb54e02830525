/*
 * Keeps the signed-in state in SpUtil under four keys: the access token, the user info as Gson
 * JSON, a VIP flag and the reward uuid. logout removes all four. postCallback builds the envelope
 * for answers to the page and is used by ZsInterface.
 */
package com.ZenvaTra.cn.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import com.ZenvaTra.cn.bean.UserInfo
import com.ZenvaTra.cn.ui2.LoginActivity
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.x5.X5WebView
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AppUtils {
    private const val KEY_TOKEN = "sp.user.access_token"
    private const val KEY_USER = "sp.user.info"

    fun getToken(): String? = SpUtil.getString(KEY_TOKEN)

    /**
     * With no saved user info, the id is an empty string.
     */
    fun getUserId(): String =
        SpUtil.getString(KEY_USER)?.let { Gson().fromJson(it, UserInfo::class.java).id } ?: ""

    // Opens the sign-in screen when there is no token and toLogin is set.
    fun isLogin(activity: Activity?, toLogin: Boolean): Boolean {
        // A token counts only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(getToken())) return true
        if (toLogin && activity != null) activity.startActivity(Intent(activity, LoginActivity::class.java))
        return false
    }

    // A save that does not come from the page tells the pages to refresh (event 201).
    fun saveUserInfo(info: UserInfo, isWeb: Boolean) {
        SpUtil.put(KEY_USER, Gson().toJson(info))
        // Only is_vip equal to 1 stores true.
        SpUtil.put("sp.is.vip", info.is_vip == 1)
        SpUtil.put("sp.reward.uuid", info.reward_uuid)
        if (!isWeb) EventBus.getDefault().post(MessageEvent(201, "refresh_h5"))
    }

    fun logout() {
        // Unlike saveUserInfo, clearing posts no refresh event.
        for (key in arrayOf(KEY_TOKEN, KEY_USER, "sp.is.vip", "sp.reward.uuid")) SpUtil.remove(key)
    }

    fun isWifiProxy(ctx: Context): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val proxy = cm.getProxyForNetwork(cm.activeNetwork) ?: return false
        // A proxy counts only with a non-empty host and a port other than -1. With no proxy for
        // the active network, the answer is false.
        return !TextUtils.isEmpty(proxy.host) && proxy.port != -1
    }

    fun postCallback(webView: X5WebView, method: String, code: Int, data: String, msg: String) {
        val json = JSONObject()
        json.put("code", code)
        json.put("data", data)
        json.put("msg", msg)
        // data goes in as a string value, so JSON passed as data reaches the page escaped inside
        // the envelope.
        webView.quickCallJs(method, json.toString())
    }
}
