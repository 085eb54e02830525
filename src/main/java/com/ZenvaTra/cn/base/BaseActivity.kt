/*
 * Base for screens. onCreate registers the activity with AppManager, sets the layout from
 * setLayoutId, then calls initView and intData in that order. onDestroy unregisters the remembered
 * EventBus subscriber and removes the activity from AppManager. It also offers helpers for status
 * bar flags, permission requests and adding, showing and hiding fragments.
 */
package com.ZenvaTra.cn.base

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ZenvaTra.cn.utils.AppManager
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {
    val mContext: Context get() = this
    /**
     * Only the last subscriber passed to registerEventBus is remembered, and only that one is
     * unregistered in onDestroy.
     */
    private var eventTarget: Any? = null

    abstract fun setLayoutId(): Int
    abstract fun initView()
    abstract fun intData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getAppManager()!!.addActivity(this)
        // The layout is set before initView, so subclasses can find their views there.
        setContentView(setLayoutId())
        initView()
        intData()
    }

    fun registerEventBus(subscriber: Any) {
        // The isRegistered check stops EventBus from throwing when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
        eventTarget = subscriber
    }

    // dark: dark status bar icons; full: the content is laid out under a transparent status bar.
    fun setStatusBar(dark: Boolean, full: Boolean = false) {
        // LAYOUT_STABLE is always set. Example: dark true and full true give STABLE,
        // LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR together with a transparent bar.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (full) {
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (dark) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Replaces all earlier system UI flags rather than adding to them.
        window.decorView.systemUiVisibility = flags
    }

    fun requestPermission(permissions: Array<String>) {
        // Only permissions not yet granted are requested; when all are granted, no dialog appears.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // Request code 100 identifies this request in onRequestPermissionsResult.
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(this, missing.toTypedArray(), 100)
    }

    fun addFragment(fragment: Fragment, containerId: Int, tag: String) {
        // commit schedules the transaction, so the fragment is attached when it runs, not on
        // return.
        supportFragmentManager.beginTransaction().add(containerId, fragment, tag).commit()
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().show(fragment).commit()
    }

    fun hideFragment(fragment: Fragment?) {
        // A null fragment is ignored.
        if (fragment != null) supportFragmentManager.beginTransaction().hide(fragment).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checks registration first, so a subscriber unregistered earlier does not cause an error
        // here.
        eventTarget?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        AppManager.getAppManager()!!.removeActivity(this)
    }
}
