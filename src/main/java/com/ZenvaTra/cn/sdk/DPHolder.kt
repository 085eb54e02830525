/*
 * Lazily created holder that starts the DJX drama SDK and the DP SDK for an application and builds
 * DP draw widgets. A successful DJX start is announced as EventBus event 101 with an empty
 * message, and the DP init result is stored in MyApp.dpInitSuccess.
 */
package com.ZenvaTra.cn.sdk

import android.app.Application
import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import org.greenrobot.eventbus.EventBus

/**
 * 短剧（DJX）与短视频（DP）SDK 的初始化
 */
class DPHolder private constructor() {
    companion object {
        private var holder: DPHolder? = null

        fun getInstance(): DPHolder? {
            if (holder == null) holder = DPHolder()
            return holder
        }
    }

    fun init(app: Application?) {
        // A null app does nothing.
        if (app == null) return
        DJXSdk.init(app)
        // start is called after init; a failed start posts nothing.
        DJXSdk.start { success, _ ->
            if (success) EventBus.getDefault().post(MessageEvent(101, ""))
        }
        DPSdk.init(app) { success, _ -> MyApp.dpInitSuccess = success }
    }

    /**
     * Returns createDraw's result as is, which may be null.
     */
    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget? = DPSdk.createDraw(params)
}
