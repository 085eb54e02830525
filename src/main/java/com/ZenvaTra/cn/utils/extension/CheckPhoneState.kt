/*
 * Device checks: whether a named framework class can be loaded, which accessibility services are
 * enabled, and whether ADB debugging is switched on.
 */
package com.ZenvaTra.cn.utils.extension

import android.content.Context
import android.provider.Settings

object CheckPhoneState {
    fun checkXposedExists(): Boolean = try {
        Class.forName("de.robv.android.xposed.XposedBridge")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    // The enabled accessibility services, empty or null when there are none.
    fun isAccessibilityEnabled(ctx: Context): String? =
        Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)

    /**
     * A missing setting reads as 0, which gives false.
     */
    fun usbStatus(ctx: Context): Boolean =
        Settings.Global.getInt(ctx.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
}
