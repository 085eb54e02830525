/*
 * Initializes the ad SDK once and gives access to its manager. init builds a config that includes
 * the app name, a channel segment read from the application, mediation mode and multi-process
 * support, then calls the SDK's init and start. When start succeeds, DPHolder is initialized. get
 * throws until init has run, so init must be called before any ad load that uses get.
 */
package com.ZenvaTra.cn.advert

import android.content.Context
import android.util.Log
import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.sdk.DPHolder
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import kotlin.jvm.JvmStatic

object TTAdManagerHolder {
    private const val TAG = "TTAdManagerHolder"
    /**
     * Set as soon as start is requested, not when its callback succeeds, so get works even if
     * start later fails.
     */
    private var sInit = false

    @JvmStatic
    fun get(): TTAdManager {
        if (!sInit) {
            // Stops callers such as BannerCsjUtils.loadBannerAd from using the manager before init
            // has run.
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
        return TTAdSdk.getAdManager()
    }

    fun init(context: Context) {
        doInit(context)
    }

    //step1:穿山甲广告sdk的初始化操作
    private fun doInit(context: Context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context))
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                // Runs only after a successful SDK start; the !! throws if DPHolder has no
                // instance.
                DPHolder.getInstance()!!.init(MyApp.getInstance())
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess())
                }

                override fun fail(code: Int, msg: String) {
                    Log.i(TAG, "fail:  code = $code msg = $msg")
                }
            })
            sInit = true
        }
    }

    private fun buildConfig(context: Context): TTAdConfig {
        val userInfoForSegment = MediationConfigUserInfoForSegment().apply {
            // The channel name is read from the application instance; the !! throws if that
            // instance is not available.
            setChannel((MyApp.getInstance()!!.umChannelName))
        }
        return TTAdConfig.Builder()
           .appId("5576609") //媒体的appid
            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView
            .appName(context.getString(R.string.app_name))
            .debug(false)
            .allowShowNotify(true).directDownloadNetworkType(
                TTAdConstant.NETWORK_STATE_WIFI,
                TTAdConstant.NETWORK_STATE_4G,
                TTAdConstant.NETWORK_STATE_3G,
                TTAdConstant.NETWORK_STATE_2G
            ).supportMultiProcess(true)
            .useMediation(true) //开启聚合模式
            .setMediationConfig(
                MediationConfig.Builder()
                    .setMediationConfigUserInfoForSegment(userInfoForSegment)
                    .build()
            )
            .build()
    }


}
