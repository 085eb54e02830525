/*
 * Runs the startup gate. After the optional user-hints dialog, it waits one second and asks
 * UserViewModel for the init config. A true configLD result leads to the device checks and then a
 * splash ad, and false leads to a blocking dialog. Ad completion, a failure while loading the ad,
 * or a resume after an ad click each post message 101 to the handler. The handler opens the next
 * screen and closes this one. Every failure dialog finishes the activity when confirmed, and
 * onDestroy clears pending handler work.
 */
package com.ZenvaTra.cn.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.advert.OnSplashListener
import com.ZenvaTra.cn.advert.tobid.SplashSigMobUtils
import com.ZenvaTra.cn.base.BaseViewModelActivity
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.ZenvaTra.cn.ui2.viewmodel.UserViewModel
import com.ZenvaTra.cn.utils.AppManager
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.DialogUtils
import com.ZenvaTra.cn.utils.SpUtil
import com.ZenvaTra.cn.utils.toast
import com.ZenvaTra.cn.utils.extension.CheckPhoneState
import com.lahm.library.EasyProtectorLib
import com.vise.utils.view.DialogUtil

class SplashAct : BaseViewModelActivity<UserViewModel>() {
    /**
     * Set when the ad is clicked. onResume then calls jumpMain, so navigation happens once the
     * activity is back in front.
     */
    var mForceGoMain = false
    override fun setLayoutId(): Int {
        return R.layout.act_splash
    }

    // Message 101 opens the main screen, or the intro on a first run (unless the main screen is
    // already open), and closes the splash
    val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == 101) {
            if (AppManager.getAppManager()?.findActivity(TabMainActivity::class.java.name) == null) {
                // SplashBannerAct writes this flag as true, so only runs before the intro has
                // opened go to the intro.
                startActivity(Intent(mContext, if (SpUtil.getBoolean("sp.show.splash")) TabMainActivity::class.java else SplashBannerAct::class.java))
            }
            finish()
        }
        // Returning false passes the message on to handleMessage, which is not overridden, so
        // nothing more happens.
        false
    })

    override fun initView() {
        setStatusBar(false, false)
        // When the activity is relaunched from the launcher and is not the task's root, it closes
        // itself and the existing task stays in front.
        if (!isTaskRoot) {
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                }
            }
        }
    }

    override fun intData() {
        val viewModel = getViewModel()
        // Empty toast texts are ignored.
        viewModel.toastLD.observe(this) { if (it.isNotEmpty()) toast(it) }
        // A false config result shows the network dialog, which finishes the screen on OK.
        viewModel.configLD.observe(this) { if (it) needShowAd() else showAdoptDialog("请检查网络是否正常") }
        // The hints dialog shows while the flag reads true, which is its default. Only its click
        // callback runs AppInit and getInit, so startup waits for the user.
        if (SpUtil.getBoolean("sp.user.hints", true) == true) {
            DialogUtils.showUserHints(this, object : DialogUtils.OnDiaLogClickListener {
                override fun OnDiaLogClick(view: View?) {
                    MyApp.getInstance()!!.AppInit()
                    getInit()
                }
            })
        } else {
            getInit()
        }
    }



    fun getInit() {
        // The config request runs 1000 ms later on the main looper. onDestroy removes it if the
        // screen closes first.
        handler.postDelayed({ getViewModel().getInitConfig() }, 1000)
    }

    fun needShowAd() {
        // A failed check has already shown a dialog, so neither the ad nor navigation starts.
        if (!checkValidPhone())
            return
        try {
            SplashSigMobUtils.getInstance()!!
                .loadSplashAd(this, findViewById(R.id.splash_container), object : OnSplashListener {
                    override fun onNext() {
                        jumpMain()
                    }

                    override fun onClick() {
                        mForceGoMain = true
                    }
                })
        } catch (e: Exception) {
            jumpMain()
        }
    }

    /*
     * 检查当前用户使用是否合法
     */
    private fun checkValidPhone(): Boolean {
        try {
            // Checks run in this order, and the first match shows its dialog and returns false, so
            // at most one dialog appears.
            if (EasyProtectorLib.checkIsRunningInEmulator(this, null)) {
                showAdoptDialog("请不要使用模拟器")
                return false
            } else if (EasyProtectorLib.checkIsRoot()) {
                showRootDialog()
                return false
            } else if (CheckPhoneState.checkXposedExists()) {
                showAdoptDialog("你使用的是Xposed设备，请关闭")
                return false
            } else if (!TextUtils.isEmpty(CheckPhoneState.isAccessibilityEnabled(this))) {
                showAdoptDialog("请关闭所有无障碍辅助功能")
                return false
            } else if (CheckPhoneState.usbStatus(this)) {
                showAdoptDialog("检查到您的手机打开了USB调试，\n请关闭USB调试后继续使用本软件")
                return false
            } else if (AppUtils.isWifiProxy(this)) {
                showAdoptDialog("网络异常，请确认是否开启了VPN")
                return false
            }
        } catch (e: Exception) {

        }
        // An exception thrown by any check is swallowed, and the device then counts as valid.
        return true
    }

    private fun showAdoptDialog(msg: String) {
        DialogUtil.dialogBuilder(this, "提醒", msg).setCancelable(false)
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    private fun showRootDialog() {
        DialogUtil.dialogBuilder(this, "提醒", "请关闭Root之后再试").setCancelable(false)
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    override fun onResume() {
        if (mForceGoMain) {
            jumpMain()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Removes both the delayed config request and any pending message 101, so neither runs
            // after destruction.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {

        }
    }

    fun jumpMain() {
        // Navigation goes through message 101 instead of direct calls, so every path shares the
        // handler's logic on the main looper.
        handler.sendEmptyMessage(101)
    }

    /**
     * This override and finish give every start and close from this screen a fade transition.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Supplies the UserViewModel class matching the type parameter, for getViewModel.
     */
    override fun providerVMClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

}
