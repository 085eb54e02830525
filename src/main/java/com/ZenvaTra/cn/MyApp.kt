/*
 * Application class that reads the Umeng channel from manifest metadata and tracks the foreground
 * activity through lifecycle callbacks. It starts the ad, X5 and share SDKs only once the stored
 * hints flag is false. Its companion holds process-wide flags and the current drama, which other
 * screens read and write.
 */
package com.ZenvaTra.cn

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import com.ZenvaTra.cn.advert.TTAdManagerHolder
import com.ZenvaTra.cn.advert.tobid.SigMobAdConstants
import com.bytedance.sdk.djx.model.DJXDrama
import com.tencent.smtt.sdk.QbSdk
import com.umeng.socialize.UMShareAPI
import com.ZenvaTra.cn.utils.SpUtil
import com.velrilio.sdk.WindMillAd

class MyApp : Application() {
    /**
     * Empty when the manifest has no metadata bundle or no UMENG_CHANNEL entry.
     */
    var umChannelName: String = ""

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything called later in onCreate that reads getInstance already sees the
        // application.
        instance = this
        umChannelName = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Both created and resumed update it, so it holds the most recently created or
                // resumed activity.
                curActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                curActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Clears only when the destroyed activity is still the current one, so destroying
                // an older activity leaves a newer reference in place.
                if (curActivity == activity) curActivity = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        // A later start skips the hints, so the SDKs start here once the user has agreed.
        if (!SpUtil.getBoolean("sp.user.hints", true)) AppInit()
    }

    // Runs once the user has agreed to the hints.
    fun AppInit() {
        // The four SDKs start in this order on every call of AppInit.
        TTAdManagerHolder.init(this)
        WindMillAd.init(this, SigMobAdConstants.SIGMOB_APPID)
        QbSdk.initX5Environment(this, null)
        UMShareAPI.init(this)
    }

    companion object {
        /**
         * Null until onCreate runs.
         */
        var instance: MyApp? = null
        var curActivity: Activity? = null
        var drawCurDramaId = ""
        var needShowWelfare = false
        var needShowNewUserIcon = false
        var dramaDrawInterval = 0
        var dramaBannerInterval = 0
        /**
         * Written by DPHolder with the result of the DP SDK init.
         */
        var dpInitSuccess = false
        var needRefreshLC = false
        var needRefreshFollow = false
        var curDrama: DJXDrama? = null

        /**
         * The JvmName gives this function a distinct JVM name, because the companion property
         * instance already generates a getter named getInstance.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance

        @JvmName("curActivityOf")
        fun getCurActivity() = curActivity

        fun isDpInitSuccess() = dpInitSuccess

        fun setNeedRefreshLCStatus(b: Boolean) {
            needRefreshLC = b
        }

        fun setNeedRefreshFollowList(b: Boolean) {
            needRefreshFollow = b
        }

        fun setCurDramaInfo(drama: DJXDrama?) {
            curDrama = drama
        }
    }
}
