/*
 * Web view client that keeps the X5WebView's loadError flag in step with the current page and
 * tells the IWebViewActivity host about finishes and failures. The flag is cleared at each page
 * start, set on a failure, and read at finish.
 */
package com.ZenvaTra.cn.view.x5

import android.graphics.Bitmap
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class X5WebViewClient(private val mActivity: IWebViewActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Clearing the flag at each start keeps an earlier page's failure from blocking this
        // page's finish handling.
        super.onPageStarted(view, url, favicon)
        (view as? X5WebView)?.loadError = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // After an error the host keeps its error panel instead of the loaded state.
        if ((view as? X5WebView)?.loadError != true) {
            mActivity.hideProgressBar()
        }
        // The host is told of every finish, failed or not.
        mActivity.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        loadError(view)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only a failure of the main document marks the page; a failed image or script does not.
        if (request?.isForMainFrame == true) {
            loadError(view)
        }
    }

    private fun loadError(view: WebView?) {
        (view as? X5WebView)?.loadError = true
        mActivity.onLoadError()
    }
}
