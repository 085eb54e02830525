/*
 * Acts as a pass-through entry screen: it reads AppManager's activity stack, starts SplashAct in a
 * new task only when that stack is non-null and holds exactly one activity, and then closes
 * itself.
 */
package com.ZenvaTra.cn.ui

import android.app.Activity
import android.content.Intent
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.utils.AppManager
import java.util.Stack

class SchemeSplashAct : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.act_scheme_splash
    }

    override fun intData() {
    }

    override fun initView() {
        if (AppManager.getAppManager()?.GetActivityStack() != null) {
            var activityStack : Stack<Activity>? = AppManager.getAppManager()?.GetActivityStack()
            if (AppManager.getAppManager()!=null && activityStack!=null && activityStack.size == 1){
                startActivity(Intent(this, SplashAct::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        // finish runs whether or not SplashAct was started, so this screen never stays open.
        finish()
    }
}
