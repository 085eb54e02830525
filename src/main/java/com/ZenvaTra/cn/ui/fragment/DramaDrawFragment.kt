/*
 * Builds the SDK draw widget once the SDK has started and mounts its fragment. Each playback event
 * then feeds local timing records, the on-screen labels and the host activity. Play events set
 * curDramaId, which the tv_next button later uses to request that drama and open
 * DramaDetailActivity. The widget's enter delegate opens the same screen from inside the feed.
 * Both launches set isJumpDetail, so the single pause that follows is not reported to the host.
 * Visibility changes are passed straight to the widget's fragment.
 */
package com.ZenvaTra.cn.ui.fragment

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView

import com.ZenvaTra.cn.DefaultDrawListener
import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.base.BaseFragment
import com.ZenvaTra.cn.sdk.DramaLocalManager
import com.ZenvaTra.cn.ui.MainWebViewAct
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.IDJXWidgetFactory
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams

import org.greenrobot.eventbus.EventBus

/**
 * Hosts the SDK's draw-style short drama feed in fl_drama and reports playback to the host
 * activity when it is MainWebViewAct.
 */
class DramaDrawFragment : BaseFragment() {

    override fun setLayoutId(): Int {
        return R.layout.fragment_drama_draw
    }

    override fun initView() {

    }

    /**
     * Creates the widget before wiring the button. The click relies on curDramaId, which is empty
     * until the first play event, so an early click makes toLong throw and the catch drops it.
     */
    override fun initData() {
        initDramaDraw()

        view?.findViewById<TextView>(R.id.tv_next)!!.setOnClickListener {
            try {
                if (DJXSdk.isStartSuccess()) {
                    DJXSdk.service().requestDrama(
                        listOf(curDramaId.toLong()),
                        object : IDJXService.IDJXDramaCallback {
                            override fun onSuccess(dataList: List<DJXDrama>?, info: Map<String, Any>?) {
                                // Only the first drama in a non-empty result is opened; an empty
                                // result or an error does nothing.
                                dataList?.takeIf { it.isNotEmpty() }?.let { drama ->

                                    drama.firstOrNull()?.let {
                                        // The drama reaches the detail screen through static
                                        // fields on DramaDetailActivity, not through the intent,
                                        // so these must be set before the launch.
                                        DramaDetailActivity.outerDrama = it
                                        DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
                                        isJumpDetail = true
                                        val intent = Intent(fragmentActivity, DramaDetailActivity::class.java)
                                        // Started from the host activity with request code 1001,
                                        // so the result is delivered to the activity, not to this
                                        // fragment.
                                        fragmentActivity!!.startActivityForResult(intent, 1001)
                                    }
                                }
                            }

                            override fun onError(code: Int, msg: String?) {

                            }
                        }
                    )
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Forwards the visibility hint to the widget's own fragment; nothing is forwarded before the
     * widget exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            if (mIDPWidget != null) {
                (mIDPWidget)!!.fragment.setUserVisibleHint(true)
            }
        }else{
            if (mIDPWidget != null) {
                (mIDPWidget)!!.fragment.setUserVisibleHint(false)
            }
        }
    }

    private var mIDPWidget: IDJXWidget? = null

    /**
     * Moves the widget to the given index; ignored until the widget is created.
     */
    fun setSelectIndex(index: Int) {
        mIDPWidget?.setCurrentDramaIndex(index)
    }

    private fun initDramaDraw() {
        // Creates the widget at most once. If the SDK has not started yet, nothing happens and a
        // later call can still create it. commitAllowingStateLoss lets the transaction go through
        // even after state has been saved.
        if (mIDPWidget == null && DJXSdk.isStartSuccess()) {
            initDrawWidget()
            mIDPWidget?.let {
                childFragmentManager.beginTransaction().replace(
                    R.id.fl_drama, it.fragment
                ).commitAllowingStateLoss()
            }
        }
    }

    private fun initDrawWidget(frees: Int = DramaLocalManager.FREE_EPISODE, lockSet: Int = DramaLocalManager.LOCK_SET) {
        val factory: IDJXWidgetFactory = DJXSdk.factory()
        val params = DJXWidgetDrawParams.obtain()
        params.adOffset(0)
        params.drawContentType(1)
        params.drawChannelType(1)
        params.hideChannelName(true) // 隐藏频道名称
        params.hideLikeButton(true) // 隐藏点赞按钮
        params.hideFavorButton(true) // 隐藏收藏按钮
        params.hideDramaInfo(true) // 隐藏短剧信息区
        params.hideDramaEnter(true) // 隐藏短剧入口
        // frees sets how many episodes play without unlocking, taken from
        // DramaLocalManager.FREE_EPISODE by default.
        params.dramaFree(frees) //免费集数
        params.hideClose(false, null) // 是否展示关闭按钮
        // Opening a drama from inside the widget takes the same path as tv_next, but tags the
        // entry as recently watched.
        params.setEnterDelegate { context: Context, drama: DJXDrama, index: Int -> //短剧入口回调
            DramaDetailActivity.outerDrama = drama //短剧信息
            DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DRAMA_HOME_RECENTLY_WATCHED //来源
            isJumpDetail = true
            val intent = Intent(context, DramaDetailActivity::class.java)
            requireActivity().startActivityForResult(intent, 1001)
        }
        params.listener(
            DefaultDrawListener(
                object : IDJXDrawListener() {
                    override fun onDJXVideoPlay(map: Map<String, Any>?) {
                        super.onDJXVideoPlay(map)
                        // map must be non-null here. A missing drama_id key yields the string
                        // "null", because toString is called on the nullable lookup.
                        curDramaId = map!!["drama_id"].toString()
                        MyApp.drawCurDramaId = curDramaId
                        getLikeCollectStatus()
                        // starTime begins the timing that addTime in the pause callback writes
                        // out.
                        DramaLocalManager.starTime() //计时
                        DramaLocalManager.homeDramaPlayTime(map["drama_id"].toString(), map["index"].toString()) //记录进入时间和位置
                        try {
                            view?.findViewById<TextView>(R.id.tv_title)?.text = map["title"].toString()
                            // Labels take raw map values; for example, index 3 and total 80 show
                            // 第3集 and 共80集.
                            view?.findViewById<TextView>(R.id.tv_number)?.text = "第${map["index"]}集"
                            view?.findViewById<TextView>(R.id.tv_total)?.text = "共${map["total"]}集"
                        } catch (e: Exception) {

                        }
                        Log.e("****", "当前播放：$curDramaId")
                    }

                    override fun onDJXVideoPause(map: Map<String, Any>?) {
                        super.onDJXVideoPause(map)
                        // videoPause may skip the host notification, but addTime and
                        // homeDramaPause still run on every pause.
                        videoPause()
                        DramaLocalManager.addTime() //写入本地
                        DramaLocalManager.homeDramaPause()
                    }

                    override fun onDJXVideoContinue(map: Map<String, Any>?) {
                        super.onDJXVideoContinue(map)
                        DramaLocalManager.homeDramaContinue()
                    }

                    override fun onDJXPageChange(currentItem: Int, map: Map<String, Any>?) {
                        super.onDJXPageChange(currentItem, map)
                        // Posts event code 201 with whatever curDramaId holds at the moment of the
                        // page change.
                        EventBus.getDefault().post(MessageEvent(201, curDramaId))
                    }
                },
            )
        )
        mIDPWidget = factory.createDraw(params)
    }

    /**
     * Set just before a detail launch and cleared by the next videoPause.
     */
    var isJumpDetail = false
    var curDramaId = ""
        private set

    /**
     * If a detail launch is pending, this swallows one pause and clears the flag. Otherwise it
     * tells MainWebViewAct only while the fragment is marked visible; other host types are not
     * told.
     */
    fun videoPause() {
        if (isJumpDetail){
            isJumpDetail = false
            return
        }
        if (userVisibleHint) {
            (fragmentActivity as? MainWebViewAct)?.dramaOnPause()
        }
    }

    /**
     * Asks MainWebViewAct for the like and collect state of the drama now playing; does nothing
     * for any other host.
     */
    fun getLikeCollectStatus() {
        (fragmentActivity as? MainWebViewAct)?.getZanCollectStatus(curDramaId)
    }
}
