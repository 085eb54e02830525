/*
 * Callback contract for interstitials: shown with an eCPM string, closed, or failed.
 */
package com.ZenvaTra.cn.advert

interface OnInterListener {
    fun onShow(ecpm: String)
    fun onClose()
    fun onError()
}
