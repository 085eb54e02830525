package com.ZenvaTra.cn.sdk

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/** WeChat pay through the WeChat open SDK; the result comes back to wxapi.WXPayEntryActivity. */
object WechatPaySDK {
    /** The page's callback for the pay in progress, answered on event 10000. */
    var methodName = ""
    private var api: IWXAPI? = null

    fun initApi(activity: FragmentActivity) {
        api = WXAPIFactory.createWXAPI(activity.applicationContext, null)
    }

    /** Sends the order ({appid, partnerid, prepayid, noncestr, timestamp, package, sign}) to WeChat; false when it cannot. */
    fun pay(context: Context, payJson: String, method: String): Boolean {
        methodName = method
        val json = JSONObject(payJson)
        val req = PayReq().apply {
            appId = json.optString("appid")
            partnerId = json.optString("partnerid")
            prepayId = json.optString("prepayid")
            nonceStr = json.optString("noncestr")
            timeStamp = json.optString("timestamp")
            packageValue = json.optString("package", "Sign=WXPay")
            sign = json.optString("sign")
        }
        val wx = api ?: WXAPIFactory.createWXAPI(context.applicationContext, null).also { api = it }
        wx.registerApp(req.appId)
        return wx.isWXAppInstalled && wx.sendReq(req)
    }
}
