/*
 * Hosts a Tencent X5 web view that loads WEB_MINE_URL and lets the page talk to the app through a
 * JavaScript object named "cn", which is backed by this fragment's WebViewModel. initView must run
 * before initData: it installs the chrome client, the web view client and the bridge, and only
 * then does initData load the page and add long-press image saving. The fragment is passed to both
 * clients as their IWebViewActivity, but it ignores their progress and full-screen callbacks. It
 * also forwards resume and pause to the web view, and an event bus message of type 201 makes the
 * page run its pageInit callback.
 */
package com.ZenvaTra.cn.ui2.fragment

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.WEB_MINE_URL
import com.ZenvaTra.cn.base.BaseViewModelFragment
import com.ZenvaTra.cn.ui.webjs.WebViewModel
import com.ZenvaTra.cn.ui.webjs.ZsInterface
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.MySwipeRefreshLayout
import com.ZenvaTra.cn.view.x5.IWebViewActivity
import com.ZenvaTra.cn.view.x5.X5WebChromeClient
import com.ZenvaTra.cn.view.x5.X5WebView
import com.ZenvaTra.cn.view.x5.X5WebViewClient
import com.tencent.smtt.sdk.WebView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment :
    BaseViewModelFragment<WebViewModel>(), IWebViewActivity {

    /**
     * Created in initView and attached to the web view, with this fragment as its callback target.
     */
    private lateinit var mWebChromeClient: X5WebChromeClient

    override fun setLayoutId() = R.layout.fragment_mine

    override fun providerVMClass() = WebViewModel::class.java

    override fun initView() {
        registerEventBus(this)
        mWebChromeClient = X5WebChromeClient(this)
        requireView().findViewById<X5WebView>(R.id.web_mine).setWebChromeClient(mWebChromeClient)
        requireView().findViewById<X5WebView>(R.id.web_mine).webViewClient = X5WebViewClient(this)
        // Added before initData calls loadUrl, so the page can find the "cn" object from its first
        // load; the bridge shares this fragment's viewModel.
        requireView().findViewById<X5WebView>(R.id.web_mine).addJavascriptInterface(
            ZsInterface(
                requireActivity(),
                requireView().findViewById<X5WebView>(R.id.web_mine),
                viewModel
            ), "cn"
        )
        // Turned off for this screen, so the swipe layout never starts a refresh here.
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_mine).isEnabled = false
    }

    override fun initData() {
        view?.findViewById<X5WebView>(R.id.web_mine)?.loadUrl(WEB_MINE_URL)
        requireView().findViewById<X5WebView>(R.id.web_mine).setOnLongClickListener {
            // If the view is already gone, returning false leaves the press to default handling.
            val result = view?.findViewById<X5WebView>(R.id.web_mine)?.hitTestResult ?: return@setOnLongClickListener false
            // Only plain images and linked images are saved, and for these types extra carries the
            // image URL; returning true consumes the long press.
            if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                viewModel.saveImage(requireContext(), result.extra)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
    }

    /**
     * No container is supplied and the callbacks below are empty, so this fragment ignores
     * progress and full-screen requests from the clients.
     */
    override fun getVideoFullView(): FrameLayout? {
        return null
    }

    override fun startProgress(newProgress: Int) {
    }

    override fun showVideoFullView() {
    }

    override fun showWebView() {
    }

    override fun hideProgressBar() {
    }

    override fun hideVideoFullView() {
    }

    override fun hideWebView() {
    }

    override fun fullViewAddView(view: View?) {
    }

    /**
     * Keeps the web view's resume and pause in step with the fragment; view? skips this when the
     * view has not been created yet.
     */
    override fun onResume() {
        super.onResume()
        try {
            view?.findViewById<X5WebView>(R.id.web_mine)?.onResume()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            view?.findViewById<X5WebView>(R.id.web_mine)?.onPause()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the main thread because it touches the web view; type 201 makes
     * AppUtils.postCallback invoke the page's pageInit with these arguments, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            when (messageEvent.type) {
                201 -> {
                    AppUtils.postCallback(requireView().findViewById<X5WebView>(R.id.web_mine), "pageInit", 1, "", "刷新h5")
                }
            }
        } catch (e: Exception) {
        }
    }
}
