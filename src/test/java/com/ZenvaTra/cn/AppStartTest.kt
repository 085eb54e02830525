package com.ZenvaTra.cn

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ZenvaTra.cn.TestSupport.next
import com.ZenvaTra.cn.TestSupport.settle
import com.ZenvaTra.cn.TestSupport.until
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start as a new user takes it: SplashAct with the backend replacement on 127.0.0.1, the hints,
 * the splash ad, the intro and the main tabs. Prints each screen and writes a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val backend = TestSupport.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun firstRunReachesTheMainTabs() {
        val splash = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        val hints = ShadowDialog.getLatestDialog() as AlertDialog
        shot(hints.window!!.decorView, "01-hints", splash)
        hints.getButton(Dialog.BUTTON_POSITIVE).performClick()
        assertTrue(until { splash.findViewById<ViewGroup>(R.id.splash_container).childCount > 0 })
        shot(splash.window.decorView, "02-splash-ad", splash)
        val intro = next(splash) as SplashBannerAct
        shot(intro.window.decorView, "03-intro", intro)
        // The banner's own auto-play would move on from the last page before the shot is drawn.
        intro.findViewById<Banner<*, *>>(R.id.splash_banner).isAutoLoop(false).setCurrentItem(4, true)
        settle()
        shot(intro.window.decorView, "04-intro-last", intro)
        val enter = intro.findViewById<TextView>(R.id.tv_enter)
        assertEquals(View.VISIBLE, enter.visibility)
        enter.performClick()
        val tabs = next(intro) as TabMainActivity
        shot(tabs.window.decorView, "05-main-tabs", tabs)
        assertTrue(tabs.homeFragment!!.isVisible)
    }

    private fun shot(view: View, name: String, on: Activity) {
        settle()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $name (${on.javaClass.simpleName}) -> target/screens/$name.png")
    }
}
