/*
 * Robolectric tests of sign-in and account flows against a test backend from TestSupport. They
 * cover WeChat sign-in, logout on an expired token, the outcomes of new-user reward claims with
 * and without the backend, and the report of an interstitial price. Each test starts with an empty
 * activity stack and stops the backend afterwards.
 */
package com.ZenvaTra.cn

import android.app.Activity
import android.content.Context
import android.widget.Button
import com.ZenvaTra.cn.TestSupport.next
import com.ZenvaTra.cn.TestSupport.until
import com.ZenvaTra.cn.ui2.LoginActivity
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.ZenvaTra.cn.ui2.viewmodel.UserViewModel
import com.ZenvaTra.cn.utils.AppManager
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.SpUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val backend = TestSupport.backend()

    /**
     * Clearing the stack keeps activities from earlier tests out of this one.
     */
    @Before
    fun reset() = AppManager.getAppManager()!!.GetActivityStack().clear()

    @After
    fun stop() = backend.stop()

    @Test
    fun weChatSignInStoresTheUserAndComesBack() {
        val tabs = Robolectric.buildActivity(TabMainActivity::class.java).setup().get()
        assertFalse(AppUtils.isLogin(tabs, true))
        val login = next(tabs) as LoginActivity
        login.findViewById<Button>(R.id.btn_wechat_login).performClick()
        assertTrue(until { login.isFinishing })
        assertTrue(AppUtils.isLogin(tabs, true))
        assertNull(shadowOf(tabs).nextStartedActivity)
        assertEquals("10001", AppUtils.getUserId())
        val sp = RuntimeEnvironment.getApplication().getSharedPreferences("app_sp", Context.MODE_PRIVATE)
        // The default is true, so this passes only if the flag was stored as false.
        assertFalse(sp.getBoolean("sp.is.vip", true))
        // A reward id of 36 characters must have been stored.
        assertEquals(36, sp.getString("sp.reward.uuid", "")!!.length)
    }

    private fun loggedOutToLogin(from: Activity) {
        // peek leaves the started intent queued, and nextStartedActivity then takes it off, so a
        // later call sees only a newer start.
        assertTrue(until { shadowOf(from).peekNextStartedActivity() != null })
        assertEquals(LoginActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        assertNull(AppUtils.getToken())
        assertEquals("", AppUtils.getUserId())
    }

    @Test
    fun anExpiredTokenLogsOutAndOpensLogin() {
        SpUtil.put("sp.user.access_token", "expired")
        SpUtil.put("sp.user.info", "{\"id\":\"7\"}")
        val tabs = Robolectric.buildActivity(TabMainActivity::class.java).setup().get()
        loggedOutToLogin(tabs) // the device report the tabs send
        SpUtil.put("sp.user.access_token", "expired")
        UserViewModel().getUserInfo()
        loggedOutToLogin(tabs)
    }

    @Test
    fun newUserRewardOutcomes() {
        val vm = UserViewModel()
        val codes = mutableListOf<Int>()
        val toasts = mutableListOf<String>()
        vm.newUserRewardLD.observeForever { codes.add(it) }
        vm.toastLD.observeForever { toasts.add(it) }
        // An observer keeps this LiveData active while the test reads its value.
        vm.loginUserInfoLD.observeForever {}
        vm.wechatLogin("{\"union_id\":\"u1\"}")
        assertTrue(until { vm.loginUserInfoLD.value != null })
        fun claim(double: Boolean) {
            // Each claim waits for at least one new code; the final list check proves it was
            // exactly one.
            val n = codes.size
            vm.getNewUserReward(double)
            assertTrue(until { codes.size > n })
        }
        claim(false)
        claim(true)
        claim(false)
        // Stopping the backend makes the last two claims run without it.
        backend.stop()
        claim(true)
        claim(false)
        // The three claims made with the backend give 11, 21 and 33, and the two made after it
        // stops give 23 and 13.
        assertEquals(listOf(11, 21, 33, 23, 13), codes)
        assertEquals(listOf("新人奖励已领取"), toasts)
    }

    @Test
    fun interstitialPriceIsReported() {
        UserViewModel().reportIntersPrice(RuntimeEnvironment.getApplication(), "35.5", "inters1")
        // The report's fields, joined by spaces, must read ecpm 35.5, source android, kind
        // table_screen and rit_id inters1.
        assertTrue(until { backend.priceReports.isNotEmpty() })
        val r = JSONObject(backend.priceReports[0])
        assertEquals("35.5 android table_screen inters1",
            listOf("ecpm", "source", "kind", "rit_id").joinToString(" ") { r.getString(it) })
    }
}
