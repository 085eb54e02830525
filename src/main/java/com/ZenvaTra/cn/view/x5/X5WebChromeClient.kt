/*
 * Chrome client for an X5 web view that reports load progress to its IWebViewActivity host, moves
 * HTML5 fullscreen video into the host's full view, and runs file pickers for upload inputs.
 * Fullscreen state lives in customView and customViewCallback: onShowCustomView fills them, and
 * onHideCustomView empties them and restores the web view. A file request stores the page's
 * callback and starts a system chooser. The host must pass the activity result back to
 * mUploadMessage or mUploadMessageForAndroid5, matched by the request codes below.
 */
package com.ZenvaTra.cn.view.x5

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class X5WebChromeClient(private val mActivity: IWebViewActivity) : WebChromeClient() {
    /**
     * Non-null exactly while a fullscreen view is shown; a second show request is refused while it
     * is set.
     */
    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        mActivity.startProgress(newProgress)
        // Hides the bar at 100 unless the view is an X5WebView flagged with a load error; for any
        // other view type the check passes.
        if (newProgress == 100 && (view as? X5WebView)?.loadError != true) {
            mActivity.hideProgressBar()
        }
    }

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        // Fullscreen video is forced to landscape, and onHideCustomView switches back to portrait.
        mActivity.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        mActivity.hideWebView()
        mActivity.fullViewAddView(view)
        customView = view
        customViewCallback = callback
        mActivity.showVideoFullView()
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        mActivity.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        view.visibility = View.GONE
        mActivity.getVideoFullView()?.removeView(view)
        customView = null
        mActivity.hideVideoFullView()
        // The page is told its custom view is gone only after the view is detached; the callback
        // is then dropped so it is answered once.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        mActivity.showWebView()
    }

    fun inCustomView(): Boolean = customView != null

    override fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?, captureType: String?) {
        uploadMessage = uploadFile
        openChooser(FILE_CHOOSER_RESULT_CODE)
    }

    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, params: FileChooserParams?
    ): Boolean {
        uploadMessageAboveL = filePathCallback
        openChooser(FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5)
        // Returning true tells the web view that the callback will be answered later, through
        // mUploadMessageForAndroid5.
        return true
    }

    private fun openChooser(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        // If the host returns no activity, nothing starts and the stored callback is not answered
        // here.
        mActivity.getActivity()?.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode)
    }

    /** Result of [FILE_CHOOSER_RESULT_CODE]: hands the picked file (or null) to the page. */
    fun mUploadMessage(intent: Intent?, resultCode: Int) {
        uploadMessage?.onReceiveValue(if (resultCode == Activity.RESULT_OK) intent?.data else null)
        uploadMessage = null
    }

    /** Result of [FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5]. */
    fun mUploadMessageForAndroid5(intent: Intent?, resultCode: Int) {
        val uri = if (resultCode == Activity.RESULT_OK) intent?.data else null
        // A canceled pick sends null rather than an empty array, while a picked URI is sent as a
        // one-element array holding it.
        uploadMessageAboveL?.onReceiveValue(uri?.let { arrayOf(it) })
        uploadMessageAboveL = null
    }

    companion object {
        const val FILE_CHOOSER_RESULT_CODE = 5173
        const val FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 5174
    }
}
