/*
 * Base for fragments. It inflates the layout from setLayoutId without attaching it, then, once the
 * view exists, calls initView and initData in that order. It keeps the host activity from onAttach
 * and unregisters the subscriber passed to registerEventBus in onDestroy.
 */
package com.ZenvaTra.cn.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment() {
    var fragmentActivity: Activity? = null
    private var eventTarget: Any? = null

    abstract fun setLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captured at attach time; nothing here clears it later.
        fragmentActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view has been created, so views can be looked up in initView.
        initView()
        initData()
    }

    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
        eventTarget = subscriber
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, not onDestroyView, so the subscriber stays registered while
        // only the view is destroyed.
        eventTarget?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
    }
}
