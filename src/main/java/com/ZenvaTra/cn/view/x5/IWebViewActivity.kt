package com.ZenvaTra.cn.view.x5

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.tencent.smtt.sdk.WebView

/**
 * Host of an X5WebView; getActivity() is nullable so that a Fragment's own getActivity satisfies it.
 */
interface IWebViewActivity {
    fun hideProgressBar()
    fun showWebView()
    fun hideWebView()
    fun startProgress(newProgress: Int)
    fun getActivity(): Activity?
    fun getVideoFullView(): FrameLayout?
    fun fullViewAddView(view: View?)
    fun showVideoFullView()
    fun hideVideoFullView()
    fun onLoadError() {}
    fun onPageFinished(view: WebView?, s: String?) {}
}
