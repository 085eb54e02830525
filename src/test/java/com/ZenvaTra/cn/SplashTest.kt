/*
 * Drives SplashAct's startup against a local BackendServer. A second start, with the hints already
 * seen, applies the remote config to MyApp's static fields, shows an ad in splash_container and
 * opens TabMainActivity; a failed config request, test-keys build tags or enabled ADB instead show
 * a dialog that blocks the ad and closes the splash. A last test checks that SchemeSplashAct
 * forwards a deep link to SplashAct only when no screen of the app is running. Static state is
 * reset before each test because it outlives the test before it.
 */
package com.ZenvaTra.cn

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ZenvaTra.cn.TestSupport.settle
import com.ZenvaTra.cn.TestSupport.until
import com.ZenvaTra.cn.ui.SchemeSplashAct
import com.ZenvaTra.cn.ui.SplashAct
import com.ZenvaTra.cn.ui2.LoginActivity
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.ZenvaTra.cn.utils.AppManager
import com.ZenvaTra.cn.utils.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, stopped in
     * stop().
     */
    private val backend = TestSupport.backend()

    @Before
    fun reset() {
        // The stack is static and keeps screens from earlier tests; clearing it lets the deep-link
        // test start cold.
        AppManager.getAppManager()!!.GetActivityStack().clear()
        // These fields start at values the config changes, so the assertions show that the config
        // was applied.
        MyApp.needShowNewUserIcon = false
        MyApp.needShowWelfare = false
        MyApp.dramaDrawInterval = 0
        MyApp.dramaBannerInterval = 9
    }

    @After
    fun stop() = backend.stop()

    private fun secondStart(): SplashAct {
        SpUtil.put("sp.user.hints", false)
        SpUtil.put("sp.show.splash", true)
        return Robolectric.buildActivity(SplashAct::class.java).setup().get()
    }

    // The dialog with [msg] blocks: no ad, no next screen, and its button closes the splash.
    private fun blocked(splash: SplashAct, msg: String) {
        assertTrue(until {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == msg
        })
        // Extra time for an ad or a next screen that might appear late, so the checks below cannot
        // pass too early.
        settle()
        assertEquals(0, splash.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(until { splash.isFinishing })
    }

    @Test
    fun secondStartSkipsTheHintsAppliesTheConfigAndOpensTheTabs() {
        // A negative banner interval from the config ends as 0 in MyApp.dramaBannerInterval.
        backend.config["drama_banner_interval"] = -1
        val splash = secondStart()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(until { splash.findViewById<ViewGroup>(R.id.splash_container).childCount > 0 })
        assertTrue(MyApp.needShowNewUserIcon && MyApp.needShowWelfare)
        assertEquals(5, MyApp.dramaDrawInterval)
        assertEquals(0, MyApp.dramaBannerInterval)
        assertTrue(until { shadowOf(splash).peekNextStartedActivity() != null })
        assertEquals(TabMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun configFailureShowsTheNetworkDialog() {
        // With the server down, the config request fails.
        backend.stop()
        blocked(secondStart(), "请检查网络是否正常")
    }

    @Test
    fun failingDeviceChecksBlockTheAd() {
        ShadowBuild.setTags("release-keys,test-keys")
        blocked(secondStart(), "请关闭Root之后再试")
        // Tags are reset so that only the ADB setting trips the second check.
        ShadowBuild.setTags("release-keys")
        Settings.Global.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ADB_ENABLED, 1)
        blocked(secondStart(), "检查到您的手机打开了USB调试，\n请关闭USB调试后继续使用本软件")
    }

    @Test
    fun deepLinkStartsTheSplashOnlyWhenTheAppIsNotRunning() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zenvatra://open"))
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(SchemeSplashAct::class.java.name, info.name)
        val cold = Robolectric.buildActivity(SchemeSplashAct::class.java, link).setup()
        assertEquals(SplashAct::class.java.name, shadowOf(cold.get()).nextStartedActivity.component!!.className)
        assertTrue(cold.get().isFinishing)
        // The warm case below has a LoginActivity set up, so the app counts as running and nothing
        // new starts.
        cold.destroy()
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val warm = Robolectric.buildActivity(SchemeSplashAct::class.java, link).setup().get()
        assertNull(shadowOf(warm).nextStartedActivity)
        assertTrue(warm.isFinishing)
    }
}
