/*
 * Shows the page from the intent's wb_url extra in an X5WebView, optionally under a title bar, and
 * bridges that page to native code. initView wires chrome and view clients, which call back into
 * this activity through IWebViewActivity for progress, visibility and fullscreen video. It also
 * exposes a ZsInterface to page scripts as tv91. intData then loads the page and relays
 * WebViewModel LiveData into status-bar changes and JavaScript calls. Payment results arrive as
 * EventBus MessageEvents and are posted back to the page. The back key first leaves fullscreen
 * video, then steps back through history, and only then closes.
 */
package com.ZenvaTra.cn.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.advert.tobid.RewardSigMobUtils
import com.ZenvaTra.cn.base.BaseViewModelActivity
import com.ZenvaTra.cn.sdk.WechatPaySDK
import com.ZenvaTra.cn.ui.webjs.WebViewModel
import com.ZenvaTra.cn.ui.webjs.ZsInterface
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.x5.FullscreenHolder
import com.ZenvaTra.cn.view.x5.IWebViewActivity
import com.ZenvaTra.cn.view.x5.X5WebChromeClient
import com.ZenvaTra.cn.view.x5.X5WebView
import com.ZenvaTra.cn.view.x5.X5WebViewClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyX5WebViewAct : BaseViewModelActivity<WebViewModel>(), IWebViewActivity {
    lateinit var mWebChromeClient: X5WebChromeClient
    private var videoFullView: FrameLayout? = null
    /**
     * Nullable so onDestroy can drop it; most methods use !! and so assume they run after initView
     * and before onDestroy.
     */
    var webView: X5WebView? = null
    var mUrl: String? = ""


    override fun setLayoutId(): Int {
        return R.layout.act_x5_webview
    }

    var showTitle: Boolean = true
    var mTitle: String? = ""
    override fun initView() {
        registerEventBus(this)
        // wb_url is the page to load, show_title defaults to true, and wb_title replaces the title
        // text only when it is non-empty.
        mUrl = intent.getStringExtra("wb_url")
        showTitle = intent.getBooleanExtra("show_title", true)
        mTitle = intent.getStringExtra("wb_title")
        if (showTitle) {
            findViewById<View>(R.id.title_bar).visibility = View.VISIBLE
            if (!TextUtils.isEmpty(mTitle)) {
                findViewById<TextView>(R.id.tv_title).text = mTitle
            }
        } else {
            findViewById<View>(R.id.title_bar).visibility = View.GONE
        }

        webView = findViewById<X5WebView>(R.id.web_view)
        // mWebChromeClient is lateinit; onKeyDown, hideCustomView and onActivityResult read it and
        // throw if initView has not run.
        mWebChromeClient = X5WebChromeClient(this)
        webView!!.webChromeClient = mWebChromeClient
        webView!!.webViewClient = X5WebViewClient(this)
        // With addJavascriptInterface, page scripts reach ZsInterface as window.tv91; it is given
        // this activity, the web view and the view model.
        webView!!.addJavascriptInterface(ZsInterface(this, webView!!, viewModel), "tv91")
        // Starts a reward preload through RewardSigMobUtils with this activity.
        RewardSigMobUtils.getInstance()!!.preLoadReward(this)

    }

    override fun intData() {
        // Relies on webView and mUrl set in initView.
        webView!!.loadUrl(mUrl)
        viewModel.apply {
            statusBarLD.observe(this@MyX5WebViewAct) {
                setStatusBar(it)
            }
            // Each non-null request result is sent to the page as a call to its method with its
            // result; a failure is only printed.
            ldH5Request.observe(this@MyX5WebViewAct) {
                if (it != null) {
                    try {
                        webView!!.quickCallJs(it.method, it.result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        webView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView!!.onPause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key order: close fullscreen video, else go back in history, else finish; false
            // is still returned after handleFinish.
            if (mWebChromeClient.inCustomView()) {
                hideCustomView()
                return true
            }
            if (webView!!.canGoBack()) {
                webView!!.goBack()
                return true
            }
            handleFinish()
        }
        return false

    }

    override fun onDestroy() {
        try {
            // Cleanup sits inside try, so any exception here is ignored and super.onDestroy still
            // runs.
            getVideoFullView()!!.removeAllViews()
            // Tells other subscribers this page is closing, with event type 201 and message
            // refresh_h5.
            EventBus.getDefault().post(MessageEvent(201, "refresh_h5"))
            webView?.let {
                // Loads an empty page, stops loading and detaches both clients before destroying
                // the view, then drops the reference.
                webView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                webView!!.stopLoading()
                webView!!.webChromeClient = null
                webView!!.webViewClient = null
                webView!!.destroy()
                webView = null
            }
        } catch (e: Exception) {

        }
        super.onDestroy()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun showWebView() {
        webView!!.visibility = View.VISIBLE
    }

    override fun hideWebView() {
        webView!!.visibility = View.GONE
    }

    /**
     * The bar is shown on every update and hidden once progress reaches 100; for example, 40 shows
     * 40 and 100 hides it.
     */
    override fun startProgress(newProgress: Int) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
        if (newProgress == 100) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    override fun getActivity(): Activity {
        return this
    }


    fun setVideoFullView(videoFullView: FrameLayout?) {
        this.videoFullView = videoFullView
    }

    /**
     * Looks up the layout's fl_video container on every call.
     */
    override fun getVideoFullView(): FrameLayout? {
        return findViewById(R.id.fl_video)
    }

    override fun fullViewAddView(view: View?) {
        this.setVideoFullView(FullscreenHolder(this))
        getVideoFullView()!!.addView(view)
    }

    override fun showVideoFullView() {
        getVideoFullView()!!.visibility = View.VISIBLE
    }

    override fun hideVideoFullView() {
        getVideoFullView()!!.visibility = View.GONE
    }

    fun handleFinish() {
        // On API 21 and above, finishAfterTransition lets an exit transition run before the
        // activity closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else {
            finish()
        }
    }

    fun hideCustomView() {
        mWebChromeClient.onHideCustomView()
        // After fullscreen video is closed, orientation is fixed to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // File-chooser results are routed by request code to the chrome client's older or Android
        // 5 upload handler.
        if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE) {
            mWebChromeClient.mUploadMessage(intent, resultCode)
        } else if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
            mWebChromeClient.mUploadMessageForAndroid5(intent, resultCode)
        }
    }

    /**
     * Runs on the main thread for the EventBus registration made in initView. Type 10000 posts a
     * success callback to WechatPaySDK.methodName when that name is set. Type 10001 uses the
     * event's message as the callback name. Other types, and 10000 with an empty name, do nothing,
     * and exceptions are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            if (messageEvent.type == 10000 || messageEvent.type == 10001) {
                if (messageEvent.type == 10000 && WechatPaySDK.methodName.isNotEmpty()) {
                    AppUtils.postCallback(
                        webView!!,
                        WechatPaySDK.methodName,
                        1,
                        "",
                        "支付成功"
                    )
                } else {
                    if (messageEvent.type != null && messageEvent.type == 10001) {
                        AppUtils.postCallback(
                            webView!!,
                            messageEvent.message.toString(),
                            1,
                            "",
                            "支付成功"
                        )
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Tells the base class to create a WebViewModel as viewModel.
     */
    override fun providerVMClass(): Class<WebViewModel>? {
        return WebViewModel::class.java
    }
}
