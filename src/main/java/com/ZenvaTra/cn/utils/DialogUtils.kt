/*
 * Shows a dialog that cannot be dismissed without a choice, because setCancelable(false) blocks
 * the back key and outside taps.
 */
package com.ZenvaTra.cn.utils

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog

object DialogUtils {
    // First-run hints: agreeing stores sp.user.hints = false and calls back; declining closes the activity.
    fun showUserHints(activity: Activity, listener: OnDiaLogClickListener) {
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("欢迎使用！请阅读并同意《用户协议》与《隐私政策》，我们将据此为您提供服务。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                SpUtil.put("sp.user.hints", false)
                // The listener gets null as the view, since the click comes from a dialog button
                // rather than a view.
                listener.OnDiaLogClick(null)
            }
            .setNegativeButton("不同意") { _, _ -> activity.finish() }
            .show()
    }

    interface OnDiaLogClickListener {
        fun OnDiaLogClick(view: View?)
    }
}
