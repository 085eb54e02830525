/*
 * Tests here call the JS bridge that the main tabs' page exposes, in the way page script would,
 * and read the results sent back to the page. `web.answer(name)` gives the latest result for a
 * callback name and `answers(name)` gives all of them, each holding code, data and msg. They cover
 * share, auth, screenshot, interstitials, drama detail, picture choice, the feeds timer, history,
 * the in-app browser, app download and install, and WeChat pay. Most results are checked as code 1
 * after the action goes through and -1 when it cannot, such as with no network or an unknown id.
 */
package com.ZenvaTra.cn

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.ZenvaTra.cn.TestSupport.next
import com.ZenvaTra.cn.TestSupport.settle
import com.ZenvaTra.cn.TestSupport.until
import com.ZenvaTra.cn.sdk.SuperRewardManager
import com.ZenvaTra.cn.sdk.WechatPaySDK
import com.ZenvaTra.cn.ui.MyX5WebViewAct
import com.ZenvaTra.cn.ui.ad.FeedsAct
import com.ZenvaTra.cn.ui.fragment.DramaDetailActivity
import com.ZenvaTra.cn.ui2.DramaHistoryActivity
import com.ZenvaTra.cn.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The page in the main tabs calls the bridge ("tv91") as the page would; answers come back as javascript: calls. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageShadow::class])
class BridgeTest {
    /**
     * Properties are set up in declaration order. The backend is started before the tabs come up,
     * and the web view and bridge are then taken from those tabs. Each test instance gets fresh
     * tabs.
     */
    private val backend = startApp()
    private val tabs = tabs()
    private val web = tabs.web
    private val bridge = web.bridge

    @After
    fun stop() = backend.stop()

    /**
     * Sends a KEYCODE_BACK down and then up through `dispatchKeyEvent`, so the activity's key
     * handling sees a full press.
     */
    private fun back(on: Activity) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { on.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    /**
     * Reads the "code" of the latest answer for a callback name. The `!!` makes the test fail with
     * an exception when no answer has arrived.
     */
    private fun code(method: String) = web.answer(method)!!.getInt("code")

    @Test
    fun shareSignInScreenshotIntersAndDramaDetail() {
        // All five calls are queued first, and then a single `settle` lets their work answer. The
        // ids "999" and "x" name no drama, so both are expected to answer -1.
        bridge.share("shared", 1, "text", "https://h5.app.example/s")
        bridge.wechatAuth("authed")
        bridge.getImageBase64("shot")
        bridge.showInters("inters")
        bridge.gotoDramaDetail("unknown", "999", 1)
        bridge.gotoDramaDetail("notAnId", "x", 1)
        settle()
        assertEquals(1, code("shared"))
        assertEquals(1, code("authed"))
        assertTrue(web.answer("authed")!!.getString("data").contains("open_id"))
        assertEquals(1, code("shot"))
        assertTrue(Base64.decode(web.answer("shot")!!.getString("data"), Base64.DEFAULT).size > 100)
        // One `showInters` call is expected to answer twice, first with code 1 and then with code
        // 2.
        assertEquals(listOf(1, 2), web.answers("inters").map { it.getInt("code") })
        // Once the tabs' network is removed, `showInters` must answer -1 after 200 ms of settling.
        shadowOf(tabs.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        bridge.showInters("noAd")
        settle(200)
        assertEquals(-1, code("noAd"))
        assertEquals(-1, code("unknown"))
        assertEquals(-1, code("notAnId"))
        // Known id 10002 with index 3 opens DramaDetailActivity. The answer is code 1, the static
        // `outerDrama` holds drama 10002, and the intent carries target_index 3. The share button
        // there answers "dramaShare" with the id.
        bridge.gotoDramaDetail("detail", "10002", 3)
        val detail = next(tabs) as DramaDetailActivity
        assertEquals(1, code("detail"))
        assertEquals(10002L, DramaDetailActivity.outerDrama!!.id)
        assertEquals(3, detail.intent.getIntExtra("target_index", 0))
        detail.findViewById<View>(R.id.tv_share).performClick()
        assertEquals("10002", web.answer("dramaShare")!!.getString("data"))
    }

    @Test
    fun pictureCancelFeedsTimerAndHistory() {
        // `choosePic` starts a picker activity. Pressing back out of it must answer "pic" with -1.
        bridge.choosePic("pic")
        settle()
        back(next(tabs))
        settle()
        assertEquals(-1, code("pic"))
        // The feeds screen is started for a result with timer_min 1. The test builds FeedsAct from
        // that same intent, lets 2000 ms pass, and presses its back button. It then gives
        // FeedsAct's result code and intent back to the tabs with `receiveResult`, which must
        // answer "timer_end".
        bridge.openFeeds("feeds", 1)
        settle()
        val started = shadowOf(tabs).nextStartedActivityForResult
        assertEquals(1, started.intent.getIntExtra("timer_min", 0))
        val feeds = Robolectric.buildActivity(FeedsAct::class.java, started.intent).setup().get()
        settle(2000)
        feeds.findViewById<View>(R.id.img_back).performClick()
        shadowOf(tabs).receiveResult(started.intent, shadowOf(feeds).resultCode, shadowOf(feeds).resultIntent)
        settle(100)
        assertEquals("timer_end", web.answer("feeds")!!.getString("msg"))
        assertTrue(web.answer("feeds")!!.getString("data").toInt() in 50..59)
        // `openDramaHistory` sends no answer, so the check reads the activity the tabs started.
        bridge.openDramaHistory()
        assertEquals(DramaHistoryActivity::class.java.name, shadowOf(tabs).nextStartedActivity.component!!.className)
    }

    @Test
    fun openUrlShowsTheBrowserWhichGoesBackThenClosesAndRefreshesThePage() {
        // With true as the third argument, the browser shows its title bar with the given title
        // and loads the URL first.
        bridge.openUrl("https://h5.app.example/act", "活动", true)
        val browser = Robolectric.buildActivity(MyX5WebViewAct::class.java, shadowOf(tabs).nextStartedActivity).setup()
        val x = browser.get()
        assertEquals(View.VISIBLE, x.findViewById<View>(R.id.title_bar).visibility)
        assertEquals("活动", x.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://h5.app.example/act", x.webView!!.page.calls.first())
        // Two entries are pushed into the browser's history. The first back press goes back one
        // page (one `goBack`) and does not finish the activity, and the second back press finishes
        // it.
        x.webView!!.page.pushEntryToHistory("https://h5.app.example/act")
        x.webView!!.page.pushEntryToHistory("https://h5.app.example/act/2")
        back(x)
        assertEquals(1, x.webView!!.page.goBackInvocations)
        assertFalse(x.isFinishing)
        back(x)
        assertTrue(x.isFinishing)
        web.page.calls.clear()
        // Destroying the browser is expected to answer "pageInit" on the main page with code 1.
        browser.pause().stop().destroy()
        assertEquals(1, code("pageInit"))
    }

    @Test
    fun downloadReportsProgressThenTheInstalledApp() {
        // The package name is emptied first so no installed app is matched yet. The backend's
        // api/config URL is the download. The test waits until the tabs start an APK install
        // intent that grants read permission on a content URI, and that URI must open to the
        // downloaded body.
        SuperRewardManager.getInstance()!!.packageName = ""
        bridge.downloadApp("dl", System.getProperty("backend.url") + "api/config", "game")
        assertTrue(until { shadowOf(tabs).peekNextStartedActivity()?.type == "application/vnd.android.package-archive" })
        val install = shadowOf(tabs).peekNextStartedActivity()
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(tabs.contentResolver.openInputStream(install.data!!)!!.reader().readText().contains("2000")) // the installer reads the APK
        // After the download, the status answer reports the app name, finished and 100%.
        bridge.getDownloadStatus("st")
        settle(100)
        assertEquals("""{"app_name":"game","is_finish":true,"progress":"100%"}""", web.answer("st")!!.getString("data"))
        // A PACKAGE_ADDED broadcast for the package being watched makes "dl" answer with that
        // package name.
        SuperRewardManager.getInstance()!!.packageName = "com.game" // the package a real APK names
        tabs.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game")))
        settle(200)
        assertEquals("com.game", web.answer("dl")!!.getString("data"))
        // Second path: the package is installed without a broadcast, and the tabs are resumed.
        // After 750 ms of settling the answer is still "com.game", and by 850 ms it is
        // "com.game2", so the check after resume comes late.
        SuperRewardManager.getInstance()!!.packageName = "com.game2"
        shadowOf(tabs.packageManager).installPackage(PackageInfo().apply { packageName = "com.game2" })
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tabs)
        settle(750)
        assertEquals("com.game", web.answer("dl")!!.getString("data"))
        settle(100)
        assertEquals("com.game2", web.answer("dl")!!.getString("data"))
    }

    @Test
    fun payKeepsItsMethodAnswersUnpaidAndASuccessfulResultCallsThePageBack() {
        // `wechatPay` keeps the callback name in `WechatPaySDK.methodName` and answers -1 at
        // first. When WXPayEntryActivity's `onResp` gets errCode 0, it answers the same callback
        // with 1.
        bridge.wechatPay("payBack", """{"appid":"wx1","prepayid":"p1","sign":"s"}""")
        settle(200)
        assertEquals("payBack", WechatPaySDK.methodName)
        assertEquals(-1, code("payBack"))
        val result = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        result.onResp(PayResp().apply { errCode = 0 })
        assertEquals(1, code("payBack"))
    }
}
