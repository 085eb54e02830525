/*
 * Callback contract for splash screens: move on to the next step, or report a click.
 */
package com.ZenvaTra.cn.advert

interface OnSplashListener {
    fun onNext()
    fun onClick()
}
