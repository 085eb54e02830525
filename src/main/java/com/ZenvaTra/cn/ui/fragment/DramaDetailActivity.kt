/*
 * Hosts a short-drama detail player from the DJX SDK and runs its episode unlock flow. initView
 * takes the drama from the companion's outerDrama and an optional target_index extra, then, only
 * when the SDK has started, builds the widget once and places its fragment in fl_detail. The
 * unlock listener decides for each locked episode whether to confirm at once (VIP flag or an
 * unlock already recorded by DramaLocalManager), show DramaUnlockPopup, or play a rewarded ad. An
 * EventBus subscriber and onResume repeat the episode switch when the VIP flag changes. isSlip,
 * oldNumber and nextIndex carry the episode to return to or jump to across these callbacks, while
 * like, collect and share clicks go out as EventBus messages.
 */
package com.ZenvaTra.cn.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ZenvaTra.cn.DefaultDramaListener
import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.advert.OnRewardListener
import com.ZenvaTra.cn.advert.tobid.RewardSigMobUtils
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.popup.DramaNumberDialog
import com.ZenvaTra.cn.sdk.DramaLocalManager
import com.ZenvaTra.cn.ui.MainWebViewAct
import com.ZenvaTra.cn.ui.popup.DramaUnlockPopup
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.FastClickUtil
import com.ZenvaTra.cn.utils.SpUtil
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.utils.toast
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.lxj.xpopup.XPopup

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class DramaDetailActivity :BaseActivity(){
    companion object {
        /**
         * Must be set by the caller before this activity starts: initView copies it into
         * dramaInfo, and intData and the click handlers force-unwrap dramaInfo.
         */
        var outerDrama: DJXDrama? = null
        var enterFrom : DJXWidgetDramaDetailParams.DJXDramaEnterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
    }
    /**
     * Stays null until init runs after a successful SDK start; the episode button returns early
     * while it is null, but the SDK callbacks force-unwrap it.
     */
    var dpWidget: IDJXWidget? = null
    var dramaInfo: DJXDrama? = null
    private var isInited = false
    var isStop = false
    /**
     * Snapshot of the sp.is.vip flag taken in initView; onResume compares it with the stored value
     * to detect a change made while the activity was away.
     */
    var isVip = false
    /**
     * 0 means the intent carried no target_index, so initWidget falls back to the drama's own
     * index.
     */
    private var targetIndex = 0
    private var unlockPop:DramaUnlockPopup?= null
    /**
     * The latest UnlockCallback from unlockFlowStart, kept so event 2003 can confirm the unlock
     * after a membership purchase.
     */
    private var vipCallBack: IDJXDramaUnlockListener.UnlockCallback?=null
    var nextIndex =  1 // 选集弹窗选中的集数
    /**
     * Reset to true on every play and after an ad unlock; it is false only after an episode is
     * picked in the dialog.
     */
    var isSlip = true // 是否是滑动解锁
    var oldNumber  = 1 // 切换前的集数
    override fun setLayoutId():Int {
        return R.layout.act_drama_detail
    }
    /**
     * Cleared while an unlock flow is open so a pause during unlocking posts no 111 event; set
     * back when the flow ends or a video plays.
     */
    private var needShowInter = true // 暂停时是否需弹中插


    override fun initView() {
        registerEventBus(this)
        dramaInfo = outerDrama
        DramaLocalManager.setDetailPlayTime(0)
        isVip = SpUtil.getBoolean("sp.is.vip") == true
        findViewById<LinearLayout>(R.id.ll_right_icon).visibility  = View.VISIBLE
        // Example: an extra of 3 opens episode 3; without the extra the value is 0 and the drama's
        // saved index is used.
        targetIndex = intent.getIntExtra("target_index", 0)
        if (DJXSdk.isStartSuccess()) {
            init()
        }
        showFeedsAd()
    }

    override fun intData() {
        // Example: title "A" with total 80 shows "A·共80集".
        findViewById<TextView>(R.id.tv_title).text = dramaInfo!!.title+"·共"+dramaInfo!!.total+"集"
        EventBus.getDefault().post(MessageEvent(108,"${dramaInfo!!.id}"))

        findViewById<RelativeLayout>(R.id.rl_drama_number).setOnClickListener { v ->
            if (FastClickUtil.isFastClick() || dpWidget == null) return@setOnClickListener
            DramaNumberDialog(this@DramaDetailActivity,dramaInfo!!,dpWidget!!.currentDramaIndex ).also {
                it.setUnlockListener(object : DramaNumberDialog.OnDramaUnlockListener{
                    override fun onDramaUnlockNumber(number: Int) {
                        nextIndex = number
                        isSlip = false
                        // Saved before the switch so an unlock popup close or an ad error can send
                        // the player back to this episode.
                        oldNumber = dpWidget!!.currentDramaIndex //记录切换之前的集数
                        dpWidget!!.setCurrentDramaIndex(number)
                    }

                })
            }.show()
        }
        findViewById<TextView>(R.id.tv_zan).setOnClickListener {

            // The icon is not changed here; tv_zan is only updated when event 2001 arrives in
            // event().
            MyApp.setNeedRefreshLCStatus(true)
            EventBus.getDefault().post(MessageEvent(106,"${dramaInfo!!.id}"))

        }
        findViewById<TextView>(R.id.tv_collect).setOnClickListener {

            MyApp.setNeedRefreshLCStatus(true)
            // Also flags the follow list for refresh; tv_collect is only updated through event
            // 2002.
            MyApp.setNeedRefreshFollowList(true)
            EventBus.getDefault().post(MessageEvent(107,"${dramaInfo!!.id}"))
        }
        findViewById<TextView>(R.id.tv_share).setOnClickListener {
            EventBus.getDefault().post(MessageEvent(105,"${dramaInfo!!.id}"))
        }
        EventBus.getDefault().post(MessageEvent(110,"hide_float"))

    }

    private fun init() {
        if (isInited) return
        initWidget()
        dpWidget?.let {
            // Skipped when dramaInfo was null, because initWidget then creates no widget.
            supportFragmentManager.beginTransaction().replace(R.id.fl_detail, it.fragment).commit()
        }
        isInited = true
    }

    private fun initWidget() {
        // Episodes up to FREE_EPISODE play freely; later ones go through the listener below, whose
        // three callbacks share unlockPop, vipCallBack and needShowInter with the activity.
        val configBuilder = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_SPECIFIC,DramaLocalManager.FREE_EPISODE,object : IDJXDramaUnlockListener {
                override fun unlockFlowEnd(
                    drama: DJXDrama,
                    errCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
                    result: Map<String, Any?>?,
                ) {
                    // Runs whether the unlock succeeded or failed, so any open popup is closed
                    // either way.
                    unlockPop?.dismiss()
                    needShowInter = true // 暂停需弹中插
                }

                /**
                 * 免费集播放完后调用，进入解锁流程
                 */
                override fun unlockFlowStart(
                    drama: DJXDrama,
                    callback: IDJXDramaUnlockListener.UnlockCallback,
                    map: Map<String, Any?>?,
                ) {

                    needShowInter = false
                    vipCallBack = callback
                    // Read fresh on each flow rather than from the isVip field, so a purchase
                    // counts before onResume updates the snapshot.
                    val isVip =  SpUtil.getBoolean("sp.is.vip",false)
                    if (isVip){
                        // 会员直接解锁
                        callback.onConfirm(DJXDramaUnlockInfo(drama.id, DramaLocalManager.LOCK_SET, DJXDramaUnlockMethod.METHOD_AD,false))
                    }else{
                        // DramaLocalManager keeps per-episode unlocks by drama id and index, so an
                        // episode already unlocked by an ad skips the popup.
                        if (DramaLocalManager.isUnlock(drama.id,dpWidget!!.currentDramaIndex)){
                            callback.onConfirm(DJXDramaUnlockInfo(drama.id, DramaLocalManager.LOCK_SET, DJXDramaUnlockMethod.METHOD_AD,false))
                        }else{ // 弹出解锁弹窗
                            // Back press and outside taps are disabled below, so the flow only
                            // continues through onNext or onClose.
                            unlockPop = DramaUnlockPopup(this@DramaDetailActivity,true,0)
                            unlockPop!!.setPopupListener(object : com.ZenvaTra.cn.ui.popup.OnPopupListener{
                                override fun onNext() {
                                    // Without a token the callback is left unconfirmed; event
                                    // 10086 "login" is posted and the activity finishes.
                                    if (!TextUtils.isEmpty(AppUtils.getToken())){
                                        val unlockInfo = DJXDramaUnlockInfo(
                                            drama.id, // 短剧 ID
                                            DramaLocalManager.LOCK_SET, // 集序号(必须是lockSet)
                                            DJXDramaUnlockMethod.METHOD_AD, // 解锁方式
                                            false
                                        )
                                        callback.onConfirm(unlockInfo)
                                    }else{
                                        EventBus.getDefault().post(MessageEvent(10086,"login"))
                                        finish()
                                    }
                                }
                                override fun onClose() {
                                    // 标记 为可以下滑无限制弹
                                    callback.onConfirm(DJXDramaUnlockInfo(drama.id, 1, DJXDramaUnlockMethod.METHOD_AD,false,"",true))
                                    // After confirming, the player returns to oldNumber, the
                                    // episode before the swipe or dialog pick.
                                    dpWidget!!.setCurrentDramaIndex(oldNumber)
                                }
                            })
                            XPopup.Builder(mContext)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(unlockPop)
                                .show()
                        }
                    }
                }

                // VIP users and already unlocked episodes report a show with "3000" and a verified
                // reward without playing an ad; everyone else gets a rewarded ad.
                override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {
                    val isVip =  SpUtil.getBoolean("sp.is.vip",false)
                    if (isVip){
                        callback.onShow("3000")
                        callback.onRewardVerify(DJXRewardAdResult(true))
                    }else{
                        // 未开通vip 当前剧判断广告次数
                        if (DramaLocalManager.isUnlock(drama.id,dpWidget!!.currentDramaIndex)){
                            callback.onShow("3000")
                            callback.onRewardVerify(DJXRewardAdResult(true))
                        }else { // 没有跳过次数 显示广告
                            // Ad outcomes map onto the SDK callback: onShow forwards the ecpm,
                            // onVideoError fails verification and returns to oldNumber, onAdClose
                            // verifies the reward and records the unlock.
                            RewardSigMobUtils.getInstance()!!.showAdvert(this@DramaDetailActivity,"${SpUtil.getString("sp.reward.uuid")}","4743496921885441",0,MainWebViewAct.getInstance()?.curWebView,"detailRewardMethod",object :OnRewardListener{
                                override fun onShow(ecpm: String?) {
                                    callback.onShow(ecpm)
                                }
                                override fun onAdClick() {
                                }
                                override fun onVideoComplete() {
                                }

                                override fun onVideoError() {
                                    callback.onRewardVerify(DJXRewardAdResult(false))
                                    dpWidget!!.setCurrentDramaIndex(oldNumber)
                                    this@DramaDetailActivity.toast("广告加载失败，选择开通VIP更划算哦")

                                }
                                override fun onAdClose() {
                                    callback.onRewardVerify(DJXRewardAdResult(true))
                                    // Recorded under the drama id and the current episode; isSlip
                                    // tells the manager whether a swipe or the dialog led here,
                                    // and it is then reset for the next unlock.
                                    DramaLocalManager.addUnlockNumber(drama.id,isSlip,dpWidget!!.currentDramaIndex)
                                    isSlip = true
                                    EventBus.getDefault().post(MessageEvent(113,"${drama.id}"))
                                }
                                override fun onCheckApp() {
                                }
                            },)
                        }
                    }
                }
            })
        // The SDK's own like, favor and reward dialog are hidden because this layout supplies
        // tv_zan and tv_collect; the back button finishes the activity.
        configBuilder
            .infiniteScrollEnabled(true)
            .hideRewardDialog(true) // 关闭激励广告弹出框
            .hideBottomInfo(true)
            .hideLikeButton(true)  // 隐藏点赞按钮
            .hideFavorButton(true)  // 隐藏收藏按钮
            .setBottomOffset(0)
            .hideBack(false,{
                finish()
            })
            .setTopOffset(30)
            .listener(DefaultDramaListener(object : IDJXDramaListener {

                // Each play restarts the timer, resets both flags and stores the current index as
                // oldNumber so a later swipe into a locked episode can return to it; params is
                // assumed non-null.
                override fun onDJXVideoPlay(params: MutableMap<String, Any?>?) {
                    super.onDJXVideoPlay(params)
                    DramaLocalManager.starTime()
                    isSlip = true  // 重置滑动标记
                    needShowInter = true // 暂停需弹中插
                    oldNumber = dpWidget!!.currentDramaIndex //记录下滑之前的集数
                    DramaLocalManager.detailDramaPlayTime(params!!["drama_id"].toString(), params["index"].toString())
                }

                // Play time is added before the pause is recorded; event 111 is only posted when
                // needShowInter allows it.
                override fun onDJXVideoPause(params: MutableMap<String, Any?>?) {
                    super.onDJXVideoPause(params)
                    DramaLocalManager.addTime()
                    DramaLocalManager.detailDramaPause()
                    pauseNeedShowInters()

                }

                override fun onDJXVideoContinue(params: MutableMap<String, Any?>?) {
                    super.onDJXVideoContinue(params)
                    DramaLocalManager.detailDramaContinue()
                }

                // Event 202 is posted on every page change, both swipes and programmatic index
                // changes.
                override fun onDJXPageChange(position: Int, params: MutableMap<String, Any?>?) {
                    super.onDJXPageChange(position, params)
                    EventBus.getDefault().post(MessageEvent(202,"detail_report"))
                    showFeedsAd()
                }

            }))

        // Example: targetIndex 0 opens it.index; targetIndex 5 opens episode 5.
        dramaInfo?.let {
            dpWidget = DJXSdk.factory().createDramaDetail(
                DJXWidgetDramaDetailParams.obtain(it.id, if (targetIndex == 0)  it.index else targetIndex, configBuilder))
        }
    }
    /**
     * Runs on the main thread, and any parse error is swallowed. Example: type 2001 with
     * {"status":1,"count":"12"} selects tv_zan and shows "12"; a missing "status" throws and
     * nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            if (messageEvent.type == 2001){
                val json = messageEvent.message
                val obj = JSONObject(json)
                val status = obj.getInt("status")
                val count = obj.optString("count")
                // 刷新UI
                setLike(status,count)
            }else if (messageEvent.type == 2002){
                val json = messageEvent.message
                val obj = JSONObject(json)
                val status = obj.getInt("status")
                val count = obj.optString("count")
                // 刷新UI
                setCollect(status,count)
            }
            else if (messageEvent.type == 2003){ // 开通vip状态切换
                // Confirms with METHOD_PAY_MEMBER and the current VIP flag; if no unlock flow has
                // started, vipCallBack is null and nothing is confirmed.
                vipCallBack?.onConfirm(DJXDramaUnlockInfo(dramaInfo!!.id, DramaLocalManager.LOCK_SET, DJXDramaUnlockMethod.METHOD_PAY_MEMBER,SpUtil.getBoolean("sp.is.vip",false)))
                if (SpUtil.getBoolean("sp.is.vip") && unlockPop != null){// 当前用户开通了会员
                    unlockPop?.dismiss()
                }
                // 切换到目标集
                dpWidget!!.setCurrentDramaIndex(nextIndex)
            }

        } catch (e: Exception) {}
    }

    /**
     * Status 1 selects the icon and any other value clears it; the count text is shown as given,
     * and optString yields an empty string when it is missing.
     */
    private fun setLike(status:Int = 0,count: String) {
        if (status == 1){
            findViewById<TextView>(R.id.tv_zan).setSelected(true)
        }else{
            findViewById<TextView>(R.id.tv_zan).setSelected(false)
        }
        findViewById<TextView>(R.id.tv_zan).text = count
    }

    private fun setCollect(status:Int = 0,count: String) {
        if (status == 1){
            findViewById<TextView>(R.id.tv_collect).setSelected(true)
        }else{
            findViewById<TextView>(R.id.tv_collect).setSelected(false)
        }
        findViewById<TextView>(R.id.tv_collect).text = count
    }
    override fun finish() {
        // The drama is stored on MyApp before event 109 is posted, so receivers can read it; this
        // also runs for the back button and the login redirect.
        MyApp.setCurDramaInfo(dramaInfo)
        EventBus.getDefault().post(MessageEvent(109,"drama_float"))
        super.finish()
    }

    private fun pauseNeedShowInters(){
        try {
            if (needShowInter){
                EventBus.getDefault().post(MessageEvent(111,"drama_detail_pause"))
            }
        }catch (e:Exception){}
    }

    override fun onResume() {
        super.onResume()
        try {
            // Only acts when the stored flag differs from the snapshot. Example: oldNumber 4 with
            // isSlip true moves to episode 5, while a dialog pick moves to nextIndex.
            if (isVip != SpUtil.getBoolean("sp.is.vip")){
                isVip = SpUtil.getBoolean("sp.is.vip") == true
                if (unlockPop != null){
                    unlockPop?.dismiss()
                }
                if (dpWidget != null){
                    if (isSlip){
                        dpWidget!!.setCurrentDramaIndex(oldNumber+1)
                    }else{
                        // 走弹窗
                        dpWidget!!.setCurrentDramaIndex(nextIndex)
                    }
                }
            }
        }catch (e:Exception){}
        isStop = false
    }
    override fun onStop() {
        super.onStop()
        isStop = true
    }


    private fun showFeedsAd() {
    }

}
