/*
 * Checks the two standalone web screens with PageShadow recording what they load and answer, after
 * startApp has signed in against a fresh backend. MyX5WebViewAct is opened directly with a URL and
 * no title bar and must serve the page's requests, status bar and pay event; MainWebViewAct is
 * reached from MainActivity's web button and must forward detail events to the page and send a
 * price report when dramaOnPause runs.
 */
package com.ZenvaTra.cn

import android.content.Intent
import android.view.View
import android.widget.Button
import com.ZenvaTra.cn.TestSupport.next
import com.ZenvaTra.cn.TestSupport.until
import com.ZenvaTra.cn.ui.MainWebViewAct
import com.ZenvaTra.cn.ui.MyX5WebViewAct
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageShadow::class])
class WebPagesTest {
    private val backend = startApp()

    @After
    fun stop() = backend.stop()

    @Test
    fun browserWithoutTitleServesThePageRequestsStatusBarAndPayEvents() {
        // Robolectric's WebView does not fetch pages, so this URL is only recorded.
        val url = "https://h5.app.example/rule"
        val x = Robolectric.buildActivity(MyX5WebViewAct::class.java,
            Intent().putExtra("wb_url", url).putExtra("show_title", false)).setup().get()
        val web = x.webView!!
        assertEquals(View.GONE, x.findViewById<View>(R.id.title_bar).visibility)
        assertEquals(url, web.page.calls.first())
        web.bridge.h5Request("got", System.getProperty("backend.url") + "api/config")
        web.bridge.setStatusBar(true)
        assertTrue(until { web.answer("got")?.getInt("code") == 2000 })
        assertTrue(x.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        EventBus.getDefault().post(MessageEvent(10001, "vipPaid"))
        assertEquals(1, web.answer("vipPaid")!!.getInt("code"))
        web.page.webChromeClient.onShowCustomView(View(x), null) // the page's video goes full screen
        assertEquals(View.VISIBLE, x.findViewById<View>(R.id.fl_video).visibility)
    }

    @Test
    fun mainWebScreenForwardsDetailEventsAndShowsAnIntersOnPause() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<Button>(R.id.btn_web).performClick()
        // next runs the screen MainActivity started; the cast expects MainWebViewAct.
        val m = next(main) as MainWebViewAct
        val web = m.curWebView!!
        assertEquals(WEB_INVITE_URL, web.page.calls.first())
        // Events 105 and 10086 reach dramaShare and gotoLogin with the event's text, 10001, as
        // data.
        for ((type, method) in listOf(105 to "dramaShare", 10086 to "gotoLogin")) {
            EventBus.getDefault().post(MessageEvent(type, "10001"))
            assertEquals("10001", web.answer(method)!!.getString("data"))
        }
        // The price report reaches the backend in the background, so until waits for it.
        m.dramaOnPause()
        assertTrue(until { backend.priceReports.isNotEmpty() })
    }
}
