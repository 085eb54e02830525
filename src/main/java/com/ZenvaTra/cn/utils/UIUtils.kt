/*
 * Reads the screen width in pixels from the activity's display metrics.
 */
package com.ZenvaTra.cn.utils

import android.app.Activity

object UIUtils {
    fun getScreenWidthInPx(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
}
