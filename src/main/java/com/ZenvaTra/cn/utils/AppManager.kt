/*
 * Holds one shared stack of activities, reached through getAppManager. The most recently added
 * activity counts as the current one.
 */
package com.ZenvaTra.cn.utils

import android.app.Activity
import java.util.Stack

// The stack of live activities, kept by BaseActivity.
class AppManager private constructor() {
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun currentActivity(): Activity? = if (activityStack.isEmpty()) null else activityStack.lastElement()

    fun GetActivityStack(): Stack<Activity> = activityStack

    /**
     * Matches the full class name and scans from the bottom of the stack, so the oldest matching
     * instance wins.
     */
    fun findActivity(name: String): Activity? = activityStack.firstOrNull { it.javaClass.name == name }

    companion object {
        private val appManager = AppManager()

        fun getAppManager(): AppManager? = appManager
    }
}
