/*
 * Shows one X5 web page, loaded from WEB_TASK_URL, inside a fragment. It connects the page to
 * native code through the X5 clients and through a ZsInterface bridge that JavaScript sees as
 * "cn". initView must run before initData, so that the clients and the bridge are in place when
 * the page loads. A long press on an image sends the image's address to the view model to be
 * saved. An EventBus event of type 201 asks the page to run its pageInit callback.
 */
package com.ZenvaTra.cn.ui2.fragment

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.WEB_TASK_URL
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

class TaskFragment : BaseViewModelFragment<WebViewModel>(), IWebViewActivity {

    /**
     * Assigned only in initView, so reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWebChromeClient: X5WebChromeClient

    override fun setLayoutId(): Int {
        return R.layout.fragment_task
    }

    override fun providerVMClass() = WebViewModel::class.java

    override fun initView() {
        // After registration, MessageEvent posts reach event() on the main thread.
        registerEventBus(this)
        // Both clients get this fragment as their IWebViewActivity.
        mWebChromeClient = X5WebChromeClient(this)
        requireView().findViewById<X5WebView>(R.id.web_task).webChromeClient = mWebChromeClient
        requireView().findViewById<X5WebView>(R.id.web_task).webViewClient = X5WebViewClient(this)
        // The bridge receives the activity, this same web view and the view model; page scripts
        // reach it under the name "cn".
        requireView().findViewById<X5WebView>(R.id.web_task)
            .addJavascriptInterface(ZsInterface(requireActivity(), requireView().findViewById<X5WebView>(R.id.web_task),getViewModel() ), "cn")

        // Pull-to-refresh is turned off here, and no refresh listener is set on sr_task.
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_task).isEnabled = false
    }

    override fun initData() {
        requireView().findViewById<X5WebView>(R.id.web_task).loadUrl(WEB_TASK_URL)
        requireView().findViewById<X5WebView>(R.id.web_task).setOnLongClickListener {
            // The view may be gone when the listener runs, so both lookups are null-safe; a null
            // result leaves the long press unhandled.
            val result = view?.findViewById<X5WebView>(R.id.web_task)?.hitTestResult
            if (null == result) {
                return@setOnLongClickListener false
            }

            // Only images, plain or inside a link, consume the press, and their URL in
            // result.extra goes to saveImage; any other target returns false, so default handling
            // goes on.
            return@setOnLongClickListener when (result.type) {
                WebView.HitTestResult.IMAGE_TYPE,
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    //保存图片网络图片
                    getViewModel().saveImage(requireContext(), result.extra)
                    true
                }
                else -> false
            }
        }
    }

    override fun startProgress(newProgress: Int) {

    }

    override fun showVideoFullView() {

    }

    override fun hideVideoFullView() {

    }

    /**
     * Returning null means this page has no container for fullscreen video.
     */
    override fun getVideoFullView(): FrameLayout? {
        return null
    }

    override fun onResume() {
        super.onResume()
        // The empty catch swallows any failure, such as requireView() with no view present, so
        // onResume does not crash.
        try {
            requireView().findViewById<X5WebView>(R.id.web_task).onResume()
        } catch (ex: Exception) {

        }

    }

    override fun onPause() {
        super.onPause()
        try {
            requireView().findViewById<X5WebView>(R.id.web_task).onPause()
        } catch (ex: Exception) {

        }

    }

    override fun hideProgressBar() {

    }

    override fun showWebView() {

    }

    override fun hideWebView() {

    }

    override fun onLoadError() {
        super.onLoadError()
    }

    override fun fullViewAddView(view: View?) {

    }

    /**
     * 接收 EventBus  Event
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            // Type 201 posts pageInit with 1 and an empty string; every other event type is
            // ignored here.
            if (messageEvent.type == 201) {//刷新h5
                AppUtils.postCallback(
                    requireView().findViewById<X5WebView>(R.id.web_task),
                    "pageInit",
                    1,
                    "",
                    "刷新h5"
                )
            }
        } catch (ex: Exception) {

        }

    }

    override fun onPageFinished(view: WebView?, s: String?) {
        super.onPageFinished(view, s)
    }
}
