package com.ZenvaTra.cn.utils

import android.os.SystemClock

object FastClickUtil {
    private const val MIN_DELAY = 1000L
    private var lastClickTime = -MIN_DELAY

    // True when this click follows the last one within MIN_DELAY ms.
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < MIN_DELAY
        lastClickTime = now
        return fast
    }
}
