/*
 * Callback for banner loads: receives the rendered view, or an error signal.
 */
package com.ZenvaTra.cn.advert

import android.view.View

/**
 * 广告监听
 */
interface OnInteractionAdListener {
    fun onRenderSuccess(view: View?)
    fun onError()
}
