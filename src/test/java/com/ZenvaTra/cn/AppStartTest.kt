package com.ZenvaTra.cn

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ZenvaTra.cn.ui.SplashAct
import com.ZenvaTra.cn.ui.SplashBannerAct
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.io.File
import java.time.Duration

/**
 * The app's start as a new user takes it: SplashAct with the backend replacement on 127.0.0.1, the hints,
 * the splash ad, the intro and the main tabs. Prints each screen and writes a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val backend = BackendServer.start(0).also { System.setProperty("backend.url", "http://127.0.0.1:${it.port()}/") }

    @After
    fun stop() = backend.stop()

    @Test
    fun firstRunReachesTheMainTabs() {
        val splash = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        val hints = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        shot(hints.window!!.decorView, "01-hints", splash)
        hints.getButton(Dialog.BUTTON_POSITIVE).performClick()
        val ad = splash.findViewById<ViewGroup>(R.id.splash_container)
        for (i in 0 until 200) if (ad.childCount == 0) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        shot(splash.window.decorView, "02-splash-ad", splash)
        val intro = next(splash) as SplashBannerAct
        shot(intro.window.decorView, "03-intro", intro)
        val banner = intro.findViewById<Banner<*, *>>(R.id.splash_banner)
        banner.setCurrentItem(4, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val enter = intro.findViewById<TextView>(R.id.tv_enter)
        assertEquals(View.VISIBLE, enter.visibility)
        shot(intro.window.decorView, "04-intro-last", intro)
        enter.performClick()
        val tabs = next(intro) as TabMainActivity
        idle()
        shot(tabs.window.decorView, "05-main-tabs", tabs)
        assertTrue(tabs.homeFragment!!.isVisible)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for the activity to start the next screen, then runs that screen as the system would. */
    private fun next(from: Activity): Activity {
        var intent: Intent? = null
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            intent = shadowOf(from).nextStartedActivity
            if (intent != null) break
            Thread.sleep(25)
        }
        println("screen: ${from.javaClass.simpleName} -> ${intent!!.component!!.shortClassName}")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun shot(view: View, name: String, on: Activity) {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $name (${on.javaClass.simpleName}) -> target/screens/$name.png")
    }
}
