/*
 * Hosts the main tabbed web page in one X5 web view and relays between it and native code.
 * initView installs the chrome and view clients, a ZsInterface bridge named "tv91" and
 * WechatPaySDK. initData then loads TabMainActivity.firstUrl and observes view-model LiveData for
 * status-bar changes and JavaScript replies. isLoadFinish is set in hideProgressBar, and it
 * decides whether tabJumpType navigates inside the loaded page or loads a fresh URL. EventBus
 * events, delivered on the main thread, become page callbacks, reloads or
 * MainWebViewAct.postDramaEvent calls.
 */
package com.ZenvaTra.cn.ui2.fragment

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.WEB_INVITE_URL
import com.ZenvaTra.cn.WEB_MINE_URL
import com.ZenvaTra.cn.WEB_TASK_URL
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.base.BaseViewModelFragment
import com.ZenvaTra.cn.sdk.WechatPaySDK
import com.ZenvaTra.cn.ui.MainWebViewAct
import com.ZenvaTra.cn.ui.webjs.WebViewModel
import com.ZenvaTra.cn.ui.webjs.ZsInterface
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.MySwipeRefreshLayout
import com.ZenvaTra.cn.view.x5.FullscreenHolder
import com.ZenvaTra.cn.view.x5.IWebViewActivity
import com.ZenvaTra.cn.view.x5.X5WebChromeClient
import com.ZenvaTra.cn.view.x5.X5WebView
import com.ZenvaTra.cn.view.x5.X5WebViewClient
import com.tencent.smtt.sdk.WebView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebFragment : BaseViewModelFragment<WebViewModel>(), IWebViewActivity {
    /**
     * Assigned only in initWeb, so initWeb must run before anything reads it.
     */
    private lateinit var mWebChromeClient: X5WebChromeClient
    /**
     * Set to true only in hideProgressBar and never reset in this class, so after the first
     * finished load tabJumpType always uses the in-page route.
     */
    private var isLoadFinish = false
    override fun setLayoutId(): Int {
        return R.layout.fragment_web
    }

    override fun providerVMClass() = WebViewModel::class.java

    override fun initView() {
        registerEventBus(this)
        initWeb()
        // Runs before initData loads the page; WechatPaySDK.methodName is read later when event
        // type 10000 arrives.
        WechatPaySDK.initApi(requireActivity());
    }

    /**
     * Must run before the loadUrl in initData, so the "tv91" interface is present when the page's
     * scripts run.
     */
    fun initWeb() {
        mWebChromeClient = X5WebChromeClient(this)
        requireView().findViewById<X5WebView>(R.id.web_main).webChromeClient = mWebChromeClient
        requireView().findViewById<X5WebView>(R.id.web_main).webViewClient = X5WebViewClient(this)
        requireView().findViewById<X5WebView>(R.id.web_main)
            .addJavascriptInterface(
                ZsInterface(
                    requireActivity(),
                    requireView().findViewById<X5WebView>(R.id.web_main),
                    getViewModel()
                ), "tv91"
            )
    }

    override fun initData() {
        // firstUrl is read from TabMainActivity at this moment, so it has to be set before
        // initData runs.
        requireView().findViewById<X5WebView>(R.id.web_main).loadUrl(TabMainActivity.firstUrl)
        // The page's status bar requests keep the tabs' full layout (TabMainActivity's setStatusBar).
        getViewModel().statusBarLD.observe(viewLifecycleOwner) {
            (requireActivity() as BaseActivity).setStatusBar(it, true)
        }
        // Each request is answered by calling its method in the page with its result, and null
        // values are skipped. Observing with viewLifecycleOwner stops delivery once the fragment's
        // view is destroyed.
        getViewModel().ldH5Request.observe(viewLifecycleOwner) {
            if (it != null) requireView().findViewById<X5WebView>(R.id.web_main).quickCallJs(it.method, it.result)
        }
        requireView().findViewById<X5WebView>(R.id.web_main).setOnLongClickListener {
            val result = view?.findViewById<X5WebView>(R.id.web_main)?.hitTestResult
            if (null == result) {
                return@setOnLongClickListener false
            }

            // Same image check as the task page: images consume the press and go to saveImage, and
            // anything else falls through.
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

        // Pull-to-refresh only reloads the page; hideProgressBar or onLoadError clears the spinner
        // when the load ends.
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).setOnRefreshListener {
            requireView().findViewById<X5WebView>(R.id.web_main).reload()
        }
        requireView().findViewById<TextView>(R.id.tv_reload).setOnClickListener {
            // The dialog shown here is dismissed by hideProgressBar or onLoadError.
            showProgressDialog()
            requireView().findViewById<X5WebView>(R.id.web_main).reload()
        }
    }

    /**
     * Maps a tab index to a route: 2 gives /welfare, 3 /invite, 4 /mine, and any other index falls
     * back to /welfare. After a finished load, the route is posted to the page's goH5page
     * callback, so the page navigates itself. Before that, the matching URL is loaded directly,
     * and an index outside 2 to 4 loads nothing. Example: index 3 with isLoadFinish true posts
     * goH5page with "/invite".
     */
    fun tabJumpType(index: Int) {
        if (isLoadFinish) {
            var tabType = "/welfare";
            if (index == 2) {
                tabType = "/welfare";
            } else if (index == 3) {
                tabType = "/invite";
            } else if (index == 4) {
                tabType = "/mine";
            }
            AppUtils.postCallback(
                requireView().findViewById<X5WebView>(R.id.web_main),
                "goH5page",
                1,
                tabType,
                "跳转对应Tab"
            );
        } else {
            if (index == 2) {
                requireView().findViewById<X5WebView>(R.id.web_main).loadUrl(WEB_TASK_URL)

            } else if (index == 3) {
                requireView().findViewById<X5WebView>(R.id.web_main).loadUrl(WEB_INVITE_URL)
            } else if (index == 4) {
                requireView().findViewById<X5WebView>(R.id.web_main).loadUrl(WEB_MINE_URL)
            }
        }
    }

    override fun startProgress(newProgress: Int) {

    }

    override fun showVideoFullView() {
        // Shows the fl_video container that fullViewAddView filled, and hideVideoFullView hides it
        // again.
        getVideoFullView()!!.visibility = View.VISIBLE
    }

    override fun hideVideoFullView() {
        getVideoFullView()!!.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        try {
            requireView().findViewById<X5WebView>(R.id.web_main).onResume()
        } catch (ex: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()
        try {
            requireView().findViewById<X5WebView>(R.id.web_main).onPause()
        } catch (ex: Exception) {

        }
    }

    /**
     * 接收 EventBus  Event
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        // Each event runs at most one branch, and any exception in these branches is swallowed.
        try {
            if (messageEvent.type == 201) {//刷新h5
                AppUtils.postCallback(
                    requireView().findViewById<X5WebView>(R.id.web_main),
                    "pageInit",
                    1,
                    "",
                    "刷新h5"
                )
            } else if (messageEvent.type == 202) {//调用刷新页面
                // Type 202 reloads the whole page instead of posting a callback; the log line only
                // records that the reload was called.
                requireView().findViewById<X5WebView>(R.id.web_main).reload()
                Log.e("****", "调用网页刷新")
            } else if (messageEvent.type == 104) {//跳转vip界面
                // Type 104 runs the page's gotoVip callback.
                AppUtils.postCallback(
                    requireView().findViewById<X5WebView>(R.id.web_main),
                    "gotoVip",
                    1,
                    "",
                    "跳转vip界面"
                )
            } else if (messageEvent.type == 10000) {
                // Type 10000 calls back whatever function name WechatPaySDK.methodName holds; when
                // it is empty, nothing is posted.
                if (WechatPaySDK.methodName.isNotEmpty()) {
                    AppUtils.postCallback(
                        requireView().findViewById<X5WebView>(R.id.web_main),
                        WechatPaySDK.methodName,
                        1,
                        "",
                        "支付成功"
                    )
                }
            } else if (messageEvent.type == 10001) {
                // Type 10001 takes the callback name from the event's message, via toString().
                AppUtils.postCallback(
                    requireView().findViewById<X5WebView>(R.id.web_main),
                    messageEvent.message.toString(),
                    1,
                    "",
                    "支付成功"
                )
            } else if (messageEvent.type != 10086) {
                // The detail screen's events, as MainWebViewAct hands them to its page; the sign-in
                // that 10086 asks for is opened by TabMainActivity.
                MainWebViewAct.postDramaEvent(requireActivity(), requireView().findViewById(R.id.web_main), messageEvent)
            }
        } catch (ex: Exception) {

        }

    }

    /**
     * Looks the container up on every call, so it returns null whenever the fragment has no view.
     */
    override fun getVideoFullView(): FrameLayout? {
        return view?.findViewById<FrameLayout>(R.id.fl_video)
    }

    override fun showWebView() {

    }

    override fun hideWebView() {

    }

    /**
     * Ends a load: it dismisses the dialog, hides ll_error, marks the page loaded for tabJumpType
     * and stops the refresh spinner.
     */
    override fun hideProgressBar() {
        dismissProgressDialog()
        requireView().findViewById<LinearLayout>(R.id.ll_error).visibility = View.GONE
        isLoadFinish = true
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).isRefreshing = false
    }

    /**
     * Works like hideProgressBar, but it shows ll_error and leaves isLoadFinish unchanged.
     */
    override fun onLoadError() {
        dismissProgressDialog()
        requireView().findViewById<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).isRefreshing = false
    }

    override fun onPageFinished(view: WebView?, s: String?) {
        super.onPageFinished(view, s)
    }

    override fun fullViewAddView(view: View?) {
        // A new FullscreenHolder goes into videoFullView, while the video view itself is added to
        // the fl_video container that getVideoFullView returns.
        setVideoFullView(FullscreenHolder(requireContext()))
        getVideoFullView()!!.addView(view)
    }

    // 视频放大全屏播放的View
    private var videoFullView: FrameLayout? = null

    /**
     * Called only from fullViewAddView, with a new holder each time.
     */
    fun setVideoFullView(videoFullView: FrameLayout) {
        this.videoFullView = videoFullView;
    }
}
