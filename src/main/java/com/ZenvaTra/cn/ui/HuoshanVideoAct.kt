/*
 * Hosts a short-video draw feed widget built through DPHolder inside this activity's container. If
 * the library is not ready yet, it starts initialisation again, shows a retry message and closes.
 * initView builds the widget in initDrawWidget and swaps its fragment into R.id.container. After
 * that, the same mIDPWidget receives the resume, pause and destroy calls and is asked about every
 * back press. Back handling uses a time window: a first press refreshes the feed, and a second
 * press within three seconds leaves.
 */
package com.ZenvaTra.cn.ui

import android.os.Bundle
import android.os.SystemClock
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.sdk.DPHolder
import com.ZenvaTra.cn.utils.toast
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget

class HuoshanVideoAct : BaseActivity() {
    /**
     * Built once in initDrawWidget and stays null if initialisation failed or building threw;
     * later uses guard with safe calls or a null test.
     */
    private var mIDPWidget: IDPWidget? = null
    private var videoFragment: Fragment? = null


    /**
     * Elapsed-realtime time of the last refreshing back press; starting at -1 means a first press,
     * measured from boot, normally counts as a refresh.
     */
    private var mLastBackTime: Long = -1


    override fun setLayoutId(): Int {
        return R.layout.act_yl_video
    }

    override fun initView() {
        // commitAllowingStateLoss lets the fragment swap go through even if the activity state was
        // already saved.
        if (MyApp.isDpInitSuccess()) {
            try {
                initDrawWidget()
                videoFragment = mIDPWidget!!.fragment
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, videoFragment!!)
                    .commitAllowingStateLoss()
            } catch (e: Exception) {
                // Any exception while building or attaching the widget only shows a message; the
                // activity stays open, the container may be empty and mIDPWidget may still be
                // null.
                toast("获取短视频发生错误!")
            }
        } else {
            // Not ready: request initialisation again with the application instance, then tell the
            // user to retry and close this screen.
            DPHolder.getInstance()!!.init(MyApp.getInstance())
            toast("短视频初始化失败，请重试！")
            finish()
        }
        // The back icon is wired on both paths, even after finish() was requested.
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun intData() {

    }


    override fun onResume() {
        super.onResume()
        // Forwards the activity's resume to the widget's fragment; skipped while the widget is
        // null.
        mIDPWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the activity's pause to the widget's fragment; skipped while the widget is
        // null.
        mIDPWidget?.fragment?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drop the saved fragment state so fragments are not restored on recreation
        outState.putParcelable("android:support:fragments", null)
    }


    private fun initDrawWidget() {
        // Close button hidden with no close listener; the draw and ad listeners attached below
        // have empty bodies, so their events are received and ignored.
        val paramsBuilder =
            DPWidgetDrawParams.obtain().hideClose(true, null)
        paramsBuilder.listener(object : IDPDrawListener() {
            override fun onDPRequestSuccess(list: List<Map<String, Any>>) {

            }

            override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {

            }

            override fun onDPClickAvatar(map: Map<String, Any>) {
            }

            override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
            }

            override fun onDPClickComment(map: Map<String, Any>) {
            }

            override fun onDPVideoOver(map: Map<String, Any>) {
            }

            override fun onDPVideoPlay(map: Map<String, Any>) {
            }

            override fun onDPVideoPause(map: Map<String, Any>) {
            }

            override fun onDPVideoContinue(map: Map<String, Any>) {
            }

            override fun onDPPageChange(position: Int) {
            }

            override fun onDPClose() {
            }

            override fun onDPClickAuthorName(map: Map<String, Any>) {
            }

            override fun onDPVideoCompletion(map: Map<String, Any>) {
            }

            override fun onDPRequestStart(map: Map<String, Any>?) {
            }

            override fun onDPRefreshFinish() {
            }

            override fun onDPPageChange(position: Int, map: Map<String, Any>) {
            }

            override fun onDPReportResult(isSucceed: Boolean, map: Map<String, Any>) {
            }

            override fun onDPReportResult(isSucceed: Boolean) {
            }
        })
        paramsBuilder.adListener(object : IDPAdListener() {
            override fun onDPAdRequest(map: Map<String, Any>) {
            }

            override fun onDPAdRequestSuccess(map: Map<String, Any>) {
            }

            override fun onDPAdRequestFail(code: Int, msg: String, map: Map<String, Any>) {
            }

            override fun onDPAdShow(map: Map<String, Any>) {
            }

            override fun onDPAdPlayStart(map: Map<String, Any>) {
            }

            override fun onDPAdPlayPause(map: Map<String, Any>) {
            }

            override fun onDPAdPlayContinue(map: Map<String, Any>) {
            }

            override fun onDPAdPlayComplete(map: Map<String, Any>) {
            }

            override fun onDPAdFillFail(map: Map<String, Any>) {
            }

            override fun onDPAdClicked(map: Map<String, Any>) {
            }
        })
        // The widget is built only after both listeners are on the builder.
        mIDPWidget = DPHolder.getInstance()!!.buildDrawWidget(paramsBuilder)
    }

    override fun onBackPressed() {
        // When the widget reports canBackPress() as false, the press is consumed and nothing
        // happens.
        if (mIDPWidget != null && !mIDPWidget!!.canBackPress()) {
            return
        }
        // No widget, for example after a failed build: fall back to the default back behaviour.
        if (mIDPWidget == null) {
            super.onBackPressed()
            return
        }
        // First press refreshes the feed; a second press within 3 seconds leaves
        val currentTime = SystemClock.elapsedRealtime()
        // Example: a press at 10000 ms refreshes and stores 10000; a press at 12000 is 2000 ms
        // later and leaves. A press at 14000 instead would be 4000 ms later, so it refreshes
        // again.
        if (currentTime - mLastBackTime > 3000) {
            mLastBackTime = currentTime
            mIDPWidget!!.backRefresh()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the widget after the activity's own teardown; skipped when it was never built.
        mIDPWidget?.destroy()
    }

}
