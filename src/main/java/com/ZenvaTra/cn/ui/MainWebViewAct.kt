package com.ZenvaTra.cn.ui

import android.app.Activity
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.advert.CsjUtils
import com.ZenvaTra.cn.base.BaseViewModelActivity
import com.ZenvaTra.cn.ui.fragment.DramaDrawFragment
import com.ZenvaTra.cn.ui.webjs.WebViewModel
import com.ZenvaTra.cn.ui.webjs.ZsInterface
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.x5.X5WebView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The web page (bridge "tv91") and the drama feed in one screen; the detail screen's events go to the page.
 */
class MainWebViewAct : BaseViewModelActivity<WebViewModel>() {
    var curWebView: X5WebView? = null

    override fun setLayoutId() = R.layout.act_main_web

    override fun providerVMClass() = WebViewModel::class.java

    override fun initView() {
        instance = this
        registerEventBus(this)
        curWebView = findViewById(R.id.web_main_web)
        curWebView!!.addJavascriptInterface(ZsInterface(this, curWebView!!, viewModel), "tv91")
        addFragment(DramaDrawFragment(), R.id.fl_main_drama, "drama")
    }

    override fun intData() {
        curWebView!!.loadUrl(TabMainActivity.firstUrl)
        viewModel.statusBarLD.observe(this) { setStatusBar(it) }
        viewModel.ldH5Request.observe(this) { if (it != null) curWebView?.quickCallJs(it.method, it.result) }
    }

    /** The feed paused while the user stays here: show an interstitial. */
    fun dramaOnPause() {
        CsjUtils.showToBidInters(this)
    }

    /** Asks the page for the like/collect state of drama [id] (it answers with events 2001/2002). */
    fun getZanCollectStatus(id: String) {
        curWebView?.let { AppUtils.postCallback(it, "getZanCollectStatus", 1, id, "获取点赞收藏状态") }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        postDramaEvent(this, curWebView, messageEvent)
    }

    override fun onResume() {
        super.onResume()
        curWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        curWebView?.onPause()
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        curWebView?.destroy()
        curWebView = null
        super.onDestroy()
    }

    companion object {
        private var instance: MainWebViewAct? = null

        fun getInstance(): MainWebViewAct? = instance

        /** Hands the detail screen's event to [webView]'s page (111 also shows an interstitial); the tabs' WebFragment uses it too. */
        fun postDramaEvent(activity: Activity, webView: X5WebView?, messageEvent: MessageEvent) {
            val method = when (messageEvent.type) {
                105 -> "dramaShare"
                106 -> "dramaZan"
                107 -> "dramaCollect"
                108 -> "dramaDetailEnter"
                109 -> "dramaFloat"
                110 -> "hideFloat"
                111 -> "dramaDetailPause"
                113 -> "dramaUnlock"
                10086 -> "gotoLogin"
                else -> return
            }
            if (messageEvent.type == 111) CsjUtils.showToBidInters(activity)
            webView?.let { AppUtils.postCallback(it, method, 1, messageEvent.message.toString(), "") }
        }
    }
}
