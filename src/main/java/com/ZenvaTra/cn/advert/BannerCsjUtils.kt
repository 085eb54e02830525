/*
 * Loads one banner express ad through the ad SDK and hands its rendered view to a listener
 * supplied by the caller. loadBannerAd stores the activity and listener, builds a slot sized to
 * the screen width by 50 dp, creates both SDK callback objects through initAdListener, and then
 * starts the load. The load callback keeps the first ad, attaches the interaction listener and
 * renders it. On render success the ad's view is passed on. All of this state lives in one lazily
 * created shared instance, so a later load replaces the stored listener and ad for every caller.
 */
package com.ZenvaTra.cn.advert

import android.app.Activity
import android.util.Log
import android.view.View
import com.ZenvaTra.cn.utils.UIUtils
import com.ZenvaTra.cn.utils.Utils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import java.lang.ref.WeakReference

class BannerCsjUtils {
    /**
     * Holds the ad from the latest non-empty load; onRenderSuccess reads it, so it must be set
     * before render is called.
     */
    private var mBannerAd: TTNativeExpressAd? = null
    private var weakReference: WeakReference<Activity>? = null
    private var mListener: OnInteractionAdListener? = null
    private var mBannerListener: TTAdNative.NativeExpressAdListener? = null
    private var mBannerInteractionListener: TTNativeExpressAd.ExpressAdInteractionListener? = null
    companion object {
        /**
         * Created lazily with a double check under the class lock, so callers share one object and
         * the getter does not return null.
         */
        var instance: BannerCsjUtils? = null
            get() {
                if (field == null) {
                    synchronized(BannerCsjUtils::class.java) {
                        if (field == null) {
                            field = BannerCsjUtils()
                        }
                    }
                }
                return field
            }
            private set
    }





    fun loadBannerAd(activity: Activity, listener: OnInteractionAdListener?){
        // Held weakly so that the shared instance does not keep a finished activity alive.
        weakReference = WeakReference(activity)
        mListener = listener
        val codeId = "103009263"
        //step2:创建TTAdNative对象
        val adNative = TTAdManagerHolder.get().createAdNative(activity)
        val mediationAdSlot = MediationAdSlot.Builder()
                .setBidNotify(true)
                .setVolume(0f)
                .build()
        val adSlot = AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1) //请求广告数量
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), Utils.dp2px(activity, 50).toInt()) //声明需要的尺寸定制化的宽高
                .setMediationAdSlot(mediationAdSlot)
                .build()

        // Must run before the load call, because mBannerListener stays null until this assigns it,
        // and the load callback relies on mBannerInteractionListener.
        initAdListener()
        adNative.loadBannerExpressAd(adSlot, mBannerListener)
    }

    private fun initAdListener() {
        mBannerListener = object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                Log.e("banner*****", message)
                // Load failures reach the caller through onError, while render failures below are
                // only logged.
                if (mListener != null) mListener!!.onError()
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) {
                // Only the first ad is kept and rendered; its render success hands the view to the
                // listener. An empty list leaves mBannerAd untouched.
                if (ads.size > 0) {
                    mBannerAd = ads[0]
                    mBannerAd!!.setExpressInteractionListener(mBannerInteractionListener)
                    mBannerAd!!.render()
                }
            }
        }

        mBannerInteractionListener = object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("banner*****onRenderFail", msg)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.e("banner*****", "成功")
                // Passes the stored ad's express view rather than the view argument; the !! throws
                // if mBannerAd has been cleared.
                if ((mListener != null)) mListener!!.onRenderSuccess(mBannerAd!!.expressAdView)
            }
        }
    }
}
