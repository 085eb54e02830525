package com.ZenvaTra.cn.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.smtt.sdk.WebView

/**
 * An X5 WebView scrolls its content inside, so the pull only starts refreshing when the page is at its top.
 */
class MySwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    override fun canChildScrollUp(): Boolean {
        val web = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is WebView } as WebView?
        return if (web != null) web.webScrollY > 0 else super.canChildScrollUp()
    }
}
