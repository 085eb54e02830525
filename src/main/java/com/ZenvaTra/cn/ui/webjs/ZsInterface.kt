/*
 * Each @JavascriptInterface method takes a request from the page and does one of three things:
 * starts an activity, fires an SDK call or posts a value. The page's callback name travels along
 * as method. Jobs that touch views, the activity result registry or SDK screens are posted to
 * handler. Others, such as openUrl, downloadApp and postEvent, run on the calling thread. Answers
 * go through postCallback, which posts again to the main thread and hands code, data and msg to
 * AppUtils.postCallback. SDK results come back through listener objects built with this instance
 * and the method name.
 */
package com.ZenvaTra.cn.ui.webjs

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ZenvaTra.cn.advert.tobid.NewInterSigMobUtils
import com.ZenvaTra.cn.advert.tobid.RewardSigMobUtils
import com.ZenvaTra.cn.sdk.SuperRewardManager
import com.ZenvaTra.cn.sdk.WechatPaySDK
import com.ZenvaTra.cn.ui.MyX5WebViewAct
import com.ZenvaTra.cn.ui.ad.FeedsAct
import com.ZenvaTra.cn.ui2.DramaHistoryActivity
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.BitmapConverter
import com.ZenvaTra.cn.utils.BitmapUtils
import com.ZenvaTra.cn.utils.DownloadService
import com.ZenvaTra.cn.utils.GlideEngine
import com.ZenvaTra.cn.utils.SpUtil
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.x5.X5WebView
import com.bytedance.sdk.djx.DJXSdk
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The page's bridge to the app (added as "tv91" or "cn"). Page calls arrive on the JavaBridge thread;
 * each job runs on the main thread and answers the page's callback [method] with {code, data, msg}.
 */
class ZsInterface(val activity: Activity, private val webView: X5WebView, private val viewModel: WebViewModel) {
    /**
     * Main-thread handler that carries both the posted jobs and the answers sent by postCallback.
     */
    val handler = Handler(Looper.getMainLooper())

    // Latest state of the download job, read by getDownloadStatus.
    var isFinish = false
    var curAppName = ""
    var curProgress = ""

    /**
     * Answer envelope: in this class, code 1 means success and -1 means failure, and data is
     * always sent as a string.
     */
    class CallbackBean(val code: Int, val data: String, val msg: String)

    fun getCallbackBean(code: Int, data: String, msg: String) = CallbackBean(code, data, msg)

    /**
     * Posts even when already on the main thread, so it can be called from the JavaBridge thread
     * or from listener callbacks. The script runs after the current main-thread job ends.
     */
    fun postCallback(method: String, bean: CallbackBean) {
        handler.post { AppUtils.postCallback(webView, method, bean.code, bean.data, bean.msg) }
    }

    /** Screenshot of the screen as Base64 (code 1), -1 when it cannot be taken. */
    @JavascriptInterface
    fun getImageBase64(method: String) {
        handler.post {
            try {
                // Draws the decor view as it is now. If it has no size yet, Bitmap.createBitmap
                // throws and the catch answers -1.
                val bitmap = BitmapUtils.getViewBitmap(activity.window.decorView)
                postCallback(method, getCallbackBean(1, BitmapConverter.convertBitmap2String(bitmap), "截图成功"))
            } catch (e: Exception) {
                // e.message may be null, and null.toString() gives the text "null" as msg.
                postCallback(method, getCallbackBean(-1, "", e.message.toString()))
            }
        }
    }

    @JavascriptInterface
    fun choosePic(method: String) {
        handler.post {
            // Allows one image only, loaded through the shared GlideEngine. The pick result goes
            // to ChoosePicCallback with the page's method.
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .forResult(ChoosePicCallback(this, method))
        }
    }

    /** Downloads and installs an app; [method] gets code 1 with the package name once it is installed. */
    @JavascriptInterface
    fun downloadApp(method: String, url: String, apkName: String) {
        // Runs on the JavaBridge thread, so the watch is registered before the download thread
        // starts. The !! throws if no SuperRewardManager instance exists.
        SuperRewardManager.getInstance()!!.watch(this, method)
        DownloadService.download(activity, url, apkName, DownloadProgressCallback(this))
    }

    @JavascriptInterface
    fun getDownloadStatus(method: String) {
        // The status object is sent as a string inside data, so the page must parse data a second
        // time to read app_name, is_finish and progress.
        val status = JSONObject().put("app_name", curAppName).put("is_finish", isFinish).put("progress", curProgress)
        postCallback(method, getCallbackBean(1, status.toString(), "下载状态"))
    }

    @JavascriptInterface
    fun gotoDramaDetail(method: String, dramaId: String, index: Int) {
        handler.post {
            try {
                // dramaId.toLong() throws NumberFormatException for a non-numeric id, which lands
                // in the catch and answers -1. index travels to the callback.
                DJXSdk.service().requestDrama(
                    listOf(dramaId.toLong()),
                    GotoDramaDetailCallback(this, method, index)
                )
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(-1, "", e.message.toString()))
            }
        }
    }

    /** [platform] 1 shares to the WeChat moments, anything else to a WeChat chat. */
    @JavascriptInterface
    fun share(method: String, platform: Int, text: String, url: String) {
        handler.post {
            val media = if (platform == 1) SHARE_MEDIA.WEIXIN_CIRCLE else SHARE_MEDIA.WEIXIN
            UMShareAPI.get(activity).share(activity, media, text, url, SharePlatformListener(this, method))
        }
    }

    @JavascriptInterface
    fun wechatAuth(method: String) {
        handler.post {
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, WechatAuthListener(this, method))
        }
    }

    @JavascriptInterface
    fun showInters(method: String) {
        handler.post { NewInterSigMobUtils.instance!!.loadExpressAd(activity, ShowIntersAdListener(this, method)) }
    }

    @JavascriptInterface
    fun showReward(method: String, codeId: String, type: Int) {
        handler.post {
            // The reward uuid is the one saved by AppUtils.saveUserInfo. With none stored, the
            // template yields the text "null".
            RewardSigMobUtils.getInstance()!!.showAdvert(
                activity, "${SpUtil.getString("sp.reward.uuid")}", codeId, type, webView, method,
                ShowRewardAdListener(this, method)
            )
        }
    }

    /** [dark] true asks for dark status bar icons. */
    @JavascriptInterface
    fun setStatusBar(dark: Boolean) {
        // Uses postValue, not setValue, because this runs on the JavaBridge thread.
        viewModel.statusBarLD.postValue(dark)
    }

    /** The app GETs [url]; the body goes to the page's [method]. */
    @JavascriptInterface
    fun h5Request(method: String, url: String) {
        viewModel.h5Request(method, url)
    }

    @JavascriptInterface
    fun openUrl(url: String, title: String, showTitle: Boolean) {
        activity.startActivity(
            Intent(activity, MyX5WebViewAct::class.java)
                .putExtra("wb_url", url).putExtra("wb_title", title).putExtra("show_title", showTitle)
        )
    }

    /** Opens the feeds screen for [minutes]; [method] gets the seconds left ("timer_end") when it closes. */
    @JavascriptInterface
    fun openFeeds(method: String, minutes: Int) {
        handler.post {
            // launcher is declared first so the result lambda can unregister its own registration
            // after the single result it needs.
            var launcher: ActivityResultLauncher<Intent>? = null
            // The cast throws ClassCastException if the activity is not a ComponentActivity. The
            // key includes method, so calls with different callback names register separately.
            launcher = (activity as ComponentActivity).activityResultRegistry.register(
                "feeds_$method", ActivityResultContracts.StartActivityForResult()
            ) {
                launcher?.unregister()
                // A result without data, or without the extra, answers 0.
                val end = it.data?.getIntExtra("timer_end", 0) ?: 0
                postCallback(method, getCallbackBean(1, "$end", "timer_end"))
            }
            launcher.launch(Intent(activity, FeedsAct::class.java).putExtra("timer_min", minutes))
        }
    }

    @JavascriptInterface
    fun openDramaHistory() {
        activity.startActivity(Intent(activity, DramaHistoryActivity::class.java))
    }

    /** WeChat pay with the order JSON; success arrives as event 10000, a pay that cannot start answers -1. */
    @JavascriptInterface
    fun wechatPay(method: String, payJson: String) {
        handler.post {
            // An exception counts as not started, so the page gets the same -1 answer as for a
            // false return.
            val started = try {
                WechatPaySDK.pay(activity, payJson, method)
            } catch (e: Exception) {
                false
            }
            if (!started) {
                postCallback(method, getCallbackBean(-1, "", "支付失败"))
            }
        }
    }

    @JavascriptInterface
    fun postEvent(type: Int, message: String) {
        // Goes to the EventBus subscribers of MessageEvent. Type 201 is also the code AppUtils
        // uses to ask pages to refresh.
        EventBus.getDefault().post(MessageEvent(type, message))
    }
}
