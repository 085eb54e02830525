package com.ZenvaTra.cn.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.ui.webjs.ZsInterface

/**
 * Follows the app that the download job fetched: once it is installed, the page that asked for the
 * download gets code 1 with the app's package name.
 */
class SuperRewardManager private constructor() {
    /** Package of the APK the download job saved; empty when nothing is pending. */
    var packageName = ""
    private var installed = false
    private var zsInterface: ZsInterface? = null
    private var method = ""

    fun watch(zsInterface: ZsInterface, method: String) {
        this.zsInterface = zsInterface
        this.method = method
    }

    fun updateSuperState() {
        if (packageName.isEmpty()) return
        if (!installed) {
            installed = try {
                MyApp.getInstance()!!.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: Exception) {
                false
            }
        }
        if (installed) {
            zsInterface?.let { it.postCallback(method, it.getCallbackBean(1, packageName, "安装成功")) }
            packageName = ""
            installed = false
        }
    }

    companion object {
        private var instance: SuperRewardManager? = null

        @Synchronized
        fun getInstance(): SuperRewardManager? {
            if (instance == null) instance = SuperRewardManager()
            return instance
        }

        val superRewardBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val manager = getInstance()!!
                if (intent?.action == Intent.ACTION_PACKAGE_ADDED && manager.packageName.isNotEmpty()
                    && intent.data?.schemeSpecificPart == manager.packageName
                ) {
                    manager.installed = true
                    manager.updateSuperState()
                }
            }
        }
    }
}
