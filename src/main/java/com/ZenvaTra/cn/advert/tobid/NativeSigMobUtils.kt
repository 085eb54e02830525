/*
 * Loads one self-rendered native feed ad through a shared singleton and passes the rendered view
 * to an OnInteractionAdListener. loadExpressAd stores the activity and listener, builds the ad
 * object on first use and starts a load. On success the first item of the returned list is kept,
 * and showNativeAd binds callbacks to it and renders it. A successful render sends the view to the
 * stored listener, while load and render errors reach its onError on the UI thread. The activity
 * is held weakly, and getActivity falls back to MyApp's current activity.
 */
package com.ZenvaTra.cn.advert.tobid

import android.app.Activity
import android.view.View
import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.advert.OnInteractionAdListener
import com.ZenvaTra.cn.utils.SpUtil
import com.ZenvaTra.cn.utils.UIUtils
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.natives.WMNativeAd
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRequest
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Sigmob 自渲染信息流广告
 *
 */
class NativeSigMobUtils private constructor() {
    /**
     * Held weakly so this long-lived singleton does not keep a finished activity alive; read it
     * through getActivity.
     */
    private var weakReference: WeakReference<Activity>? = null
    /**
     * Created on the first load and then reused by every later load; onFeedAdLoad reads its ad
     * list.
     */
    var wmNativeAd: WMNativeAd? = null
    /**
     * The first item of the most recently loaded list, which showNativeAd renders.
     */
    var nativeAdData: WMNativeAdData? = null
    private var mCodeId = SigMobAdConstants.SM_Native_Code// 代码位ID
    /**
     * Replaced on every load, and callbacks read this field when they fire, so callbacks from an
     * earlier load report to the newest listener.
     */
    private var mListener: OnInteractionAdListener? = null

    /**
     * 按代码位ID加载
     */
    fun loadExpressAd(context: Activity?, codeId: String, listener: OnInteractionAdListener) {
        // The code ID is stored even when context is null, so it is used by the next load that has
        // an activity.
        mCodeId = codeId
        if (context != null) loadExpressAd(context, listener)
    }

    /**
     * 相关参数
     * activity
     * listener
     */
    private fun loadExpressAd(activity: Activity, listener: OnInteractionAdListener) {
        try {
            weakReference = WeakReference(activity)
            mListener = listener
            val optionsMap = HashMap<String, Any>()
            // 预期的广告尺寸
            optionsMap["ad_key_width"] = UIUtils.getScreenWidthInPx(activity).toFloat() // 传像素单位
            // A height of 0 goes with the full screen width in pixels set above, so the height
            // follows from the width.
            optionsMap["ad_key_height"] = 0  // 根据宽度自适应
            if (wmNativeAd == null) {
                // Built only when no ad object exists yet, so the code ID and UUID in use at the
                // first load stay fixed for later loads.
                val nativeAdRequest = WMNativeAdRequest(mCodeId, SpUtil.getString("sp.reward.uuid").toString(), 3, optionsMap)
                wmNativeAd = WMNativeAd(getActivity(), nativeAdRequest)
            }
            wmNativeAd!!.loadAd(object : WMNativeAd.NativeAdLoadListener {
                override fun onError(windMillError: WindMillError, s: String) {
                    // Errors are forwarded on the UI thread of the activity that started this
                    // load.
                    activity.runOnUiThread {
                        if (mListener != null) {
                            mListener?.onError()
                        }
                    }
                }

                override fun onFeedAdLoad(s: String) {
                    val nativeADDataList: List<WMNativeAdData>? = wmNativeAd!!.nativeADDataList
                    // A null or empty list stops here without any callback, so the listener
                    // receives neither a view nor an error.
                    if (nativeADDataList != null && nativeADDataList.size > 0) {
                        nativeAdData = nativeADDataList.get(0)
                        showNativeAd()
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    fun showNativeAd() {
        // 渲染自渲染广告
        if (nativeAdData != null) {
            // Listeners are attached before render() is called, so the render callbacks reach this
            // object.
            bindListener(nativeAdData!!)
            nativeAdData?.render()
        }
    }

    private fun bindListener(nativeAdData: WMNativeAdData) {
        nativeAdData.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            override fun onADClicked(adInfo: AdInfo) {
            }

            override fun onADError(adInfo: AdInfo, windMillError: WindMillError) {
                // getActivity must not return null here; it falls back to MyApp's current activity
                // once the weak reference is empty.
                getActivity()!!.runOnUiThread {
                    if (mListener != null) {
                        mListener?.onError()
                    }
                }
            }

            override fun onADExposed(adInfo: AdInfo) {
            }

            override fun onADRenderSuccess(adInfo: AdInfo, view: View, width: Float, height: Float) {
                if (mListener != null) {
                    // Only the view is passed on, and the reported width and height are dropped.
                    mListener?.onRenderSuccess(view)
                }

            }

        })
        // The dislike callback is registered with an activity, and all of its handlers are empty.
        val activity = getActivity()!!
        nativeAdData.setDislikeInteractionCallback(activity, object : WMNativeAdData.DislikeInteractionCallback {
            override fun onCancel() {
            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
            }

            override fun onShow() {
            }
        });
    }

    /**
     * Returns the activity from the latest load while it is still alive, and otherwise whatever
     * MyApp.getCurActivity returns.
     */
    private fun getActivity(): Activity? {
        try {
            if (weakReference != null && weakReference?.get() != null) {
                return weakReference?.get()
            }
        } catch (e: Exception) {
        }
        return MyApp.getCurActivity()
    }

    companion object {
        /**
         * 单例
         *
         * @return NativeSigMobUtils
         */
        var instance: NativeSigMobUtils? = null
            /**
             * 获取 Sigmob 信息流广告实例的方法
             *
             * @return NativeSigMobUtils
             */
            get() {
                // Double-checked creation: the lock is taken only while no instance exists, and
                // the second check stops two threads that both saw null from each building an
                // instance.
                if (field == null) {
                    synchronized(NativeSigMobUtils::class.java) {
                        if (field == null) {
                            field = NativeSigMobUtils()
                        }
                    }
                }
                return field
            }
            private set
    }
}
