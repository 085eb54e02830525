package com.ZenvaTra.cn.view.x5

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject

class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** Set by X5WebViewClient while the current page failed to load. */
    var loadError = false

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /** Calls the page's JavaScript function [method] with the params as JS string literals. */
    fun quickCallJs(method: String, vararg params: String?) {
        loadUrl("javascript:$method(" + params.joinToString(",") { JSONObject.quote(it) } + ")")
    }
}
