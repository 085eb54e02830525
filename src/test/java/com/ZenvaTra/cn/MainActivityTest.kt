/*
 * Clicks MainActivity's debug buttons and checks the intent each one starts, plus the single
 * notification that btn_mogu_list posts.
 */
package com.ZenvaTra.cn

import android.app.NotificationManager
import android.widget.Button
import com.ZenvaTra.cn.ui.HuoshanVideoAct
import com.ZenvaTra.cn.ui.MainWebViewAct
import com.luck.picture.lib.utils.DoubleUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun debugMenuOpensItsScreensAndPostsANotification() {
        MyApp.getInstance()!!.AppInit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.packageManager.getActivityInfo(main.componentName, 0).exported) // adb shell am start can open it
        // Clicks the button and pops the intent it started, null if there was none.
        fun open(id: Int) = main.findViewById<Button>(id).performClick().let { shadowOf(main).nextStartedActivity }
        assertEquals(MainWebViewAct::class.java.name, open(R.id.btn_web).component!!.className)
        // DoubleUtils keeps the time of the last click in a static field; moving it far into the
        // past keeps the next click from being dropped as a repeat.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000)
        assertTrue(open(R.id.btn_video).component!!.className.startsWith("com.luck.picture"))
        val video = open(R.id.btn_yl_video)
        assertEquals(HuoshanVideoAct::class.java.name, video.component!!.className)
        assertEquals(3, video.getIntExtra("type", 0))
        main.findViewById<Button>(R.id.btn_mogu_list).performClick()
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("通知标题", shadowOf(posted.single()).contentTitle)
    }
}
