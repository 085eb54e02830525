/*
 * Multiplies dp by the display density, so 10 dp at density 3.0 gives 30.0 px.
 */
package com.ZenvaTra.cn.utils

import android.app.Activity

object Utils {
    fun dp2px(activity: Activity, dp: Int): Float = dp * activity.resources.displayMetrics.density
}
