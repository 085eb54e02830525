/*
 * Callback contract for rewarded video events, from showing through completion or error.
 */
package com.ZenvaTra.cn.advert

interface OnRewardListener {
    fun onShow(ecpm: String?)
    fun onAdClose()
    fun onCheckApp()
    fun onAdClick()
    fun onVideoError()
    fun onVideoComplete()
}
