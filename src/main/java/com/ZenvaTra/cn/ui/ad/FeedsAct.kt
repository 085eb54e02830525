/*
 * Shows a countdown screen that fills four containers with ads from separate loaders and refreshes
 * them every 30 seconds while the activity is in the foreground. The countdown length comes from
 * the timer_min extra, or 3 minutes when it is absent. Each tick writes the remaining seconds into
 * endTime and the title, and finish returns that value as timer_end with RESULT_OK. Refresh runs
 * as a loop: loadAd issues all four requests and then schedules loadRunnable, which calls loadAd
 * again. onPause cancels the pending refresh and pauses the timer, onResume restarts the loop only
 * after a pause, and onDestroy cancels and stops both.
 */
package com.ZenvaTra.cn.ui.ad

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.advert.BannerCsjUtils
import com.ZenvaTra.cn.advert.OnInteractionAdListener
import com.ZenvaTra.cn.advert.baidu.BaiduFeedAdUtils
import com.ZenvaTra.cn.advert.ks.KsFeedAdUtils
import com.ZenvaTra.cn.advert.tobid.NativeSigMobUtils
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.utils.CountDownTimerExt

class FeedsAct : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.act_feeds
    }

    override fun initView() {
        // Minutes of countdown; startTimer turns the default 3 into 180000 ms.
        timeMin = intent.getIntExtra("timer_min", 3)

        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    override fun intData() {
        //创建倒计时
        startTimer()

        //加载广告
        loadAd()
    }

    var endTime = 0
    var timeMin = 3
    var countDownTimer: CountDownTimerExt? = null
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A message with what 1 triggers a load, which also schedules the next 30-second
            // refresh through delayedLoad.
            if (msg.what == 1) {
                //继续新广告
                loadAd()
            }
        }
    }

    /**
     * Each call posts one more pending loadRunnable; onPause and onDestroy remove it.
     */
    fun delayedLoad() {
        handler.postDelayed(loadRunnable, 30 * 1000L)
    }

    val loadRunnable = object : Runnable {
            override fun run() {
                if (isFinishing()) { // 检查Activity是否正在销毁
                    return
                }
                loadAd()
            }
        }

    /**
     * Sends four independent requests. On render, each listener clears its own FrameLayout before
     * adding the new view, so a refresh replaces the previous ad instead of stacking it. Errors
     * are ignored, which leaves the last ad in place. delayedLoad runs whatever the outcomes, so
     * the refresh repeats every 30 seconds.
     */
    fun loadAd() {
        BannerCsjUtils.instance!!.loadBannerAd(this, object : OnInteractionAdListener {
            override fun onRenderSuccess(view: View?) {
                findViewById<FrameLayout>(R.id.fl_csj_banner).removeAllViews()
                findViewById<FrameLayout>(R.id.fl_csj_banner).addView(view)
            }

            override fun onError() {

            }
        })

        BaiduFeedAdUtils.getInstance()!!.loadFeedAd(this, object : OnInteractionAdListener {
            override fun onRenderSuccess(view: View?) {
                findViewById<FrameLayout>(R.id.fl_baidu_feed).removeAllViews()
                findViewById<FrameLayout>(R.id.fl_baidu_feed).addView(view)
            }

            override fun onError() {

            }
        })

        KsFeedAdUtils.getInstance()!!.loadFeedAd(this, object : OnInteractionAdListener {
            override fun onRenderSuccess(view: View?) {
                findViewById<FrameLayout>(R.id.fl_ks_feed).removeAllViews()
                findViewById<FrameLayout>(R.id.fl_ks_feed).addView(view)
            }

            override fun onError() {

            }
        })

        // Unlike the other three loaders, this one takes a slot id string; its view goes into
        // fl_csj_feed.
        NativeSigMobUtils.instance!!.loadExpressAd(this, "2373224236747035", object : OnInteractionAdListener {
            override fun onRenderSuccess(view: View?) {
                findViewById<FrameLayout>(R.id.fl_csj_feed).removeAllViews()
                findViewById<FrameLayout>(R.id.fl_csj_feed).addView(view)
            }

            override fun onError() {

            }
        })


        delayedLoad()
    }

    fun startTimer() {
        endTime = 0
        // Length is timeMin minutes in milliseconds with 1000 ms ticks; for example, the default 3
        // gives 180000.
        countDownTimer = object : CountDownTimerExt(timeMin * 60000L, 1000) {
            override fun onTimerTick(value: Long) {
                // Converts the tick value to whole seconds, for example 59000 becomes 59; this is
                // the number finish reports as timer_end.
                endTime = (value / 1000).toInt()
                findViewById<TextView>(R.id.tv_title).setText("$endTime" + "秒后可领取奖励")
            }

            override fun onTimerFinish() {
                findViewById<TextView>(R.id.tv_title).setText("已获得奖励")
                // Zeroed before finish so that a completed countdown returns 0 as timer_end.
                endTime = 0
                finish()
            }
        }
    }

    var isPause = false
    override fun onResume() {
        super.onResume()
        try {
            if (handler != null && loadRunnable != null) {
                // Reloads only after a real pause; loadAd re-posts the refresh that onPause
                // removed.
                if (isPause) {
                    //恢复刷新
                    isPause = false
                    loadAd()
                }
            }
            if (countDownTimer != null) {
                countDownTimer!!.resume()
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            if (handler != null && loadRunnable != null) {
                //停止刷新
                handler.removeCallbacks(loadRunnable)
                // Records that the refresh chain was cut, so that onResume restarts it.
                isPause = true
            }
            if (countDownTimer != null) {
                countDownTimer!!.pause()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every exit, the back button or the end of the timer, passes through here and returns the
     * last ticked seconds as timer_end; leaving early returns a non-zero value.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("timer_end", endTime)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (handler != null && loadRunnable != null) {
                handler.removeCallbacks(loadRunnable)
            }
            if (countDownTimer != null) {
                countDownTimer!!.stop()
            }
        } catch (e: Exception) {
        }
    }
}
