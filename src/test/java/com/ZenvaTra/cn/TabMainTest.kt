/*
 * Adds a WebView shadow that records every URL loaded, including the javascript: calls through
 * which the app answers the page, plus helpers that parse those answers, mark a page loaded and
 * set up a signed-in app against a local backend. The tests drive TabMainActivity's tabs, the
 * events the page posts through its bridge, load errors and reloads, EventBus messages answered to
 * page methods, the status bar, full-screen video, and saving an image after a long press.
 */
package com.ZenvaTra.cn

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.RadioGroup
import com.ZenvaTra.cn.TestSupport.settle
import com.ZenvaTra.cn.TestSupport.until
import com.ZenvaTra.cn.sdk.DPHolder
import com.ZenvaTra.cn.sdk.WechatPaySDK
import com.ZenvaTra.cn.ui.fragment.DramaDetailActivity
import com.ZenvaTra.cn.ui.webjs.ZsInterface
import com.ZenvaTra.cn.ui2.LoginActivity
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.ZenvaTra.cn.ui2.viewmodel.UserViewModel
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.SpUtil
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.x5.X5WebView
import com.sun.net.httpserver.HttpServer
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress

/** The system WebView under an X5WebView, recording every URL it is given (javascript: calls too). */
@Implements(WebView::class)
class PageShadow : ShadowWebView() {
    /**
     * Kept in call order, so first() is the initial page and last() the latest call.
     */
    val calls = mutableListOf<String>()

    @Implementation
    override fun loadUrl(url: String?, headers: MutableMap<String, String>?) {
        // "$url" records a null URL as the text null instead of failing.
        calls += "$url"
        super.loadUrl(url, headers)
    }
}

val X5WebView.page: PageShadow get() = Shadow.extract(view)
/**
 * The object the app registered for the page under the name tv91.
 */
val X5WebView.bridge get() = page.getJavascriptInterface("tv91") as ZsInterface

/** The {code, data, msg} answers the page's [method] got, oldest first. */
fun X5WebView.answers(method: String) = page.calls.filter { it.startsWith("javascript:$method(") }
    .map { JSONObject(JSONArray("[" + it.substring(12 + method.length).dropLast(1) + "]").getString(0)) }

/**
 * The most recent answer, or null if the page got none.
 */
fun X5WebView.answer(method: String) = answers(method).lastOrNull()

/** The page finished loading, as the system WebView reports it. */
fun X5WebView.loaded() = page.webViewClient.run { onPageStarted(view as WebView, url, null); onPageFinished(view as WebView, url) }

/** The SDKs started as MyApp starts them after the hints and the drama SDK stand-in; static state (EventBus too) reset; signed in. */
fun startApp() = TestSupport.backend().also {
    SpUtil.put("sp.user.hints", false)
    MyApp.instance!!.AppInit()
    DPHolder.getInstance()!!.init(MyApp.instance)
    MyApp.needShowWelfare = true
    // Clearing EventBus's static defaultInstance drops subscribers left by earlier tests; the next
    // getDefault() builds a fresh bus.
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    TabMainActivity.firstUrl = WEB_INVITE_URL
    WechatPaySDK.methodName = ""
    DramaDetailActivity.outerDrama = null
    // Sign-in completes asynchronously against the backend, so until waits for isLogin.
    UserViewModel().wechatLogin("""{"union_id":"u1"}""")
    assertTrue(until { AppUtils.isLogin(null, false) })
}

fun tabs(): TabMainActivity = Robolectric.buildActivity(TabMainActivity::class.java).setup().get().also { settle() }

/**
 * requireView throws if the web fragment has not created its view yet.
 */
val TabMainActivity.web: X5WebView get() = webFragment!!.requireView().findViewById(R.id.web_main)

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageShadow::class])
class TabMainTest {
    private val backend = startApp()

    @After
    fun stop() = backend.stop()

    private fun TabMainActivity.tap(id: Int) = findViewById<View>(id).performClick().also { settle(300) }
    // Assumes the bar's background is a ColorDrawable; any other drawable makes the cast fail.
    private fun TabMainActivity.barColor() = (findViewById<View>(R.id.tabs_rg).background as ColorDrawable).color

    @Test
    fun tabsOpenTheirPagesAndStyleTheBar() {
        val a = tabs()
        assertTrue(a.homeFragment!!.isVisible)
        assertEquals(a.getColor(R.color.color_15120F), a.barColor())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tab_task).visibility)
        // A device report reaches the backend in the background after the tabs open.
        assertTrue(until { backend.deviceReports.isNotEmpty() })
        a.tap(R.id.tab_recommend)
        assertTrue(a.recommendFragment!!.isVisible)
        assertEquals(Color.WHITE, a.barColor())
        a.tap(R.id.tab_task)
        assertTrue(a.webFragment!!.isVisible && !a.homeFragment!!.isVisible)
        assertEquals(WEB_TASK_URL, a.web.page.calls.last())
        // The page is reported loaded before the mine tab is tapped; the mine tab then tells it
        // goH5page with /mine.
        a.web.loaded()
        a.tap(R.id.tab_mine)
        assertEquals("/mine", a.web.answer("goH5page")!!.getString("data"))
    }

    @Test
    fun signInRefusedKeepsThePreviousTab() {
        AppUtils.logout()
        MyApp.instance!!.umChannelName = "ks_store"
        val a = tabs()
        assertEquals(View.GONE, a.findViewById<View>(R.id.tab_task).visibility)
        a.tap(R.id.tab_recommend)
        a.tap(R.id.tab_mine)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The refused sign-in leaves the radio group on the previous tab rather than on mine.
        assertEquals(R.id.tab_recommend, a.findViewById<RadioGroup>(R.id.tabs_rg).checkedRadioButtonId)
        assertTrue(a.recommendFragment!!.isVisible && !a.webFragment!!.isVisible)
        EventBus.getDefault().post(MessageEvent(10086, "login")) // the detail's unlock, signed out
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(null, a.web.answer("gotoLogin"))
    }

    @Test
    fun pageEventsMoveTheBar() {
        val a = tabs()
        val bar = a.findViewById<View>(R.id.tabs_rg)
        val bottom = a.findViewById<View>(R.id.view_bottom)
        // Sends an event through the page's bridge, then settles so its effect on the UI lands.
        fun post(type: Int, message: String = "1") = a.web.bridge.postEvent(type, message).also { settle(300) }
        // On the home tab, 301 then 304 keep the bar shown and view_bottom hidden.
        post(301)
        post(304)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.GONE, bottom.visibility)
        // 303 with 4 switches to the web fragment, where the same 301 and 304 hide the bar and
        // show view_bottom instead.
        post(303, "4")
        assertTrue(a.webFragment!!.isVisible)
        post(301)
        post(304)
        assertEquals(View.GONE, bar.visibility)
        assertEquals(View.VISIBLE, bottom.visibility)
        bottom.performClick()
        post(302)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.GONE, bottom.visibility)
        // 305 with 2 returns to home, where drama 10003 arrives asynchronously.
        post(305, "2")
        assertTrue(a.homeFragment!!.isVisible)
        assertTrue(until { a.homeFragment!!.curDramaId == "10003" })
    }

    @Test
    fun webPageLoadsReloadsShowsErrorsAndAnswersEvents() {
        TabMainActivity.firstUrl = WEB_MINE_URL
        val a = tabs()
        val w = a.web
        val error = a.findViewById<View>(R.id.ll_error)
        assertEquals(WEB_MINE_URL, w.page.calls.first())
        // The four-argument onReceivedError with code -2 shows the error layout.
        w.page.webViewClient.onReceivedError(w.view as WebView, -2, "offline", WEB_MINE_URL)
        assertEquals(View.VISIBLE, error.visibility)
        a.tap(R.id.tv_reload)
        w.loaded()
        assertEquals(View.GONE, error.visibility)
        EventBus.getDefault().post(MessageEvent(202, ""))
        // Two reloads: one from tv_reload, one from event 202.
        assertEquals(2, w.page.reloadInvocations)
        for ((type, method) in listOf(201 to "pageInit", 104 to "gotoVip", 10001 to "vipPaid")) {
            EventBus.getDefault().post(MessageEvent(type, method))
            assertEquals(1, w.answer(method)!!.getInt("code"))
        }
        // h5Request fetches the URL on the app side and answers the page method got; the test
        // waits for code 2000 in that answer.
        w.bridge.h5Request("got", System.getProperty("backend.url") + "api/config")
        w.bridge.setStatusBar(true)
        assertTrue(until { w.answer("got")?.getInt("code") == 2000 })
        assertTrue(a.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        w.page.webChromeClient.onShowCustomView(View(a), null) // the page's video goes full screen
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.fl_video).visibility)
        // A 4x4 PNG served by a JDK HttpServer on loopback; port 0 lets the system pick a free
        // port.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val img = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        img.createContext("/a.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { o -> o.write(png) } }
        img.start()
        // IMAGE_TYPE with this URL makes the long press treat the target as an image to download.
        w.page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1:${img.address.port}/a.png"))
        assertTrue(w.page.onLongClickListener.onLongClick(w.view)) // a long press; WebView.performLongClick has no engine here
        val saved = shadowOf(a.contentResolver).insertStatements
        // The download runs off the main thread, so until waits for a content-resolver insert with
        // mime_type image/png.
        assertTrue(until { saved.any { it.contentValues.getAsString("mime_type") == "image/png" } })
        img.stop(0)
    }
}
