/*
 * Hosts the app's bottom-tab screen: one RadioGroup switches between a drama feed fragment, a
 * recommend fragment and a single web fragment that serves three tabs by loading different URLs.
 * Tab clicks go through the checked-change listener, which gates the invite, task and mine tabs on
 * login and otherwise calls openFragment; that method shows one fragment, hides the others,
 * records curTabIndex and restyles the bar. EventBus messages let other screens switch tabs,
 * select an item in the home feed, or show and hide the tab bar and the bottom overlay depending
 * on curTabIndex. A package-change receiver and a delayed refresh on resume keep the reward
 * manager's state current.
 */
package com.ZenvaTra.cn.ui2

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.WEB_INVITE_URL
import com.ZenvaTra.cn.WEB_MINE_URL
import com.ZenvaTra.cn.WEB_TASK_URL
import com.ZenvaTra.cn.advert.CsjUtils
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.sdk.SuperRewardManager
import com.ZenvaTra.cn.ui.fragment.DramaDrawFragment
import com.ZenvaTra.cn.ui2.fragment.RecommendFragment
import com.ZenvaTra.cn.ui2.fragment.WebFragment
import com.ZenvaTra.cn.ui2.viewmodel.UserViewModel
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.eventbus.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabMainActivity : BaseActivity() {
    /**
     * Fragment position last passed to openFragment: 0 home, 1 recommend, 2 task, 3 invite, 4
     * mine; 2 to 4 all mean the web fragment is showing.
     */
    var curTabIndex = 0
    var homeFragment: DramaDrawFragment? = null
    var recommendFragment: RecommendFragment? = null
    var webFragment: WebFragment? = null
    /**
     * Tags passed to addFragment, indexed the same way as the three fragments in initFragment.
     */
    var tags = arrayOf("home", "recommend", "web")

    /**
     * Id of the last tab that was actually opened, used to roll the RadioGroup back when a
     * login-gated tab is refused.
     */
    var lastCheckedTabId = 0

    override fun setLayoutId(): Int {
        return R.layout.act_tab_main
    }

    override fun initView() {
        setStatusBar(false, true)
        registerEventBus(this)
        CsjUtils.preloadAds(this)
        // The task tab is shown only when the welfare flag is on and the channel name lacks "ks";
        // otherwise it is GONE and cannot be selected.
        if (MyApp.needShowWelfare && !MyApp.instance!!.umChannelName.contains("ks")) {
            findViewById<RadioButton>(R.id.tab_task).visibility = View.VISIBLE
        } else {
            findViewById<RadioButton>(R.id.tab_task).visibility = View.GONE
        }
        // The fragments must exist before openFragment runs, because it dereferences them with !!.
        initFragment()
        openFragment(0)

        lastCheckedTabId = R.id.tab_home
    }

    override fun intData() {
        // lastCheckedTabId stores a RadioButton view id, while curTabIndex stores a fragment
        // position from 0 to 4. The two must not be swapped.
        findViewById<RadioGroup>(R.id.tabs_rg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.tab_home -> {
                    openFragment(0)
                    lastCheckedTabId = checkedId
                }
                // When login fails, check() below re-selects the previous tab, and the RadioGroup
                // fires this listener again for that id, which reopens its fragment.
                R.id.tab_invite -> {
                    if (AppUtils.isLogin(this@TabMainActivity, true)) {
                        EventBus.getDefault().post(MessageEvent(102, "no_show_inters"))
                        openFragment(3)
                        lastCheckedTabId = checkedId
                    } else {
                        findViewById<RadioGroup>(R.id.tabs_rg).check(lastCheckedTabId)
                    }
                }

                R.id.tab_task -> {
                    if (AppUtils.isLogin(this@TabMainActivity, true)) {
                        EventBus.getDefault().post(MessageEvent(102, "no_show_inters"))
                        openFragment(2)
                        lastCheckedTabId = checkedId
                    } else {
                        findViewById<RadioGroup>(R.id.tabs_rg).check(lastCheckedTabId)
                    }
                }
                R.id.tab_mine -> {
                    if (AppUtils.isLogin(this@TabMainActivity, true)) {
                        EventBus.getDefault().post(MessageEvent(102, "no_show_inters"))
                        openFragment(4)
                        lastCheckedTabId = checkedId
                    } else {
                        findViewById<RadioGroup>(R.id.tabs_rg).check(lastCheckedTabId)
                    }
                }
                // Recommend needs no login, so it posts the same event and opens position 1
                // directly.
                R.id.tab_recommend -> {
                    EventBus.getDefault().post(MessageEvent(102, "no_show_inters"))
                    openFragment(1)
                    lastCheckedTabId = checkedId
                }
            }
        }
        // Tapping the bottom overlay hides it; event type 304 is the only place that shows it
        // again.
        findViewById<View>(R.id.view_bottom).setOnClickListener { findViewById<View>(R.id.view_bottom).visibility = View.GONE }
        initReceiver()
        UserViewModel().reportDeviceInfo(this)
    }

    private fun initFragment() {
        homeFragment = DramaDrawFragment()
        recommendFragment = RecommendFragment()
        webFragment = WebFragment()
        // All three fragments go into the same container; openFragment decides which one is
        // visible.
        addFragment(webFragment!!, R.id.layout_content, tags[2])
        addFragment(recommendFragment!!, R.id.layout_content, tags[1])
        addFragment(homeFragment!!, R.id.layout_content, tags[0])
    }

    //显示fragment
    private fun openFragment(pos: Int) {
        // Recorded first, so event handlers that check curTabIndex see the tab being opened.
        curTabIndex = pos
        when (pos) {
            0 -> {
                showFragment(homeFragment!!)
                hideFragment(recommendFragment)
                hideFragment(webFragment)
                homeFragment!!.setUserVisibleHint(true)
                setTabStyle(true, pos)
            }

            1 -> {
                showFragment(recommendFragment!!)
                hideFragment(homeFragment)
                hideFragment(webFragment)
                setTabStyle(false, pos)
            }

            2, 3, 4 -> {
                // All three web tabs share one WebFragment, so the URL is stored in the shared
                // companion field before it is shown; for example pos 3 sets firstUrl to
                // WEB_INVITE_URL.
                firstUrl = when (pos) {

                    2 -> {
                        WEB_TASK_URL
                    }

                    3 -> {
                        WEB_INVITE_URL
                    }

                    else -> {
                        WEB_MINE_URL
                    }
                }
                showFragment(webFragment!!)
                hideFragment(recommendFragment)
                hideFragment(homeFragment)
                // Exceptions from tabJumpType are ignored, so setTabStyle still runs.
                try {
                    webFragment!!.tabJumpType(pos)
                } catch (_: Exception) {

                }
                setTabStyle(false, pos)
            }
        }

        // Any tab other than home marks the home feed as not visible to the user, matching the
        // true set in case 0.
        if (pos != 0) {
            try {
                homeFragment!!.setUserVisibleHint(false)
            } catch (e: Exception) {
            }
        }

    }

    /**
     * 设置tab样式
     */
    private fun setTabStyle(isDark: Boolean = false, index: Int) {
        // Only the home tab (pos 0) calls this with isDark true, giving a dark bar; every other
        // position uses the white style.
        if (isDark) {
            findViewById<RadioGroup>(R.id.tabs_rg).setBackgroundResource(R.color.color_15120F)

            val childCount = findViewById<RadioGroup>(R.id.tabs_rg).childCount
            var i = 0
            if (childCount > 0) {
                do {
                    // Every child of the RadioGroup is cast to RadioButton, so a non-RadioButton
                    // child would throw here.
                    val rbChild = findViewById<RadioGroup>(R.id.tabs_rg).getChildAt(i) as RadioButton
                    rbChild.setTextColor(AppCompatResources.getColorStateList(this@TabMainActivity, R.drawable.tab_text_dark))
                    // Compares the child's position in the group with the fragment position passed
                    // in, so the tab order in the layout must match the 0 to 4 numbering.
                    rbChild.isChecked = i == index
                    // Only children 0, 1 and 4 swap icons between themes; children 2 and 3 keep
                    // the icon set in the layout.
                    when (i) {
                        0 -> {
                            setTopDrawable(rbChild, R.drawable.tab_home_dark)
                        }

                        1 -> {
                            setTopDrawable(rbChild, R.drawable.tab_recommend_dark)
                        }

                        4 -> {
                            setTopDrawable(rbChild, R.drawable.tab_mine_dark)
                        }
                    }


                } while (++i < childCount)
            }
        } else {
            findViewById<RadioGroup>(R.id.tabs_rg).setBackgroundResource(R.color.white)
            val childCount = findViewById<RadioGroup>(R.id.tabs_rg).childCount
            var i = 0
            if (childCount > 0) {
                do {
                    val rbChild = findViewById<RadioGroup>(R.id.tabs_rg).getChildAt(i) as RadioButton
                    rbChild.setTextColor(AppCompatResources.getColorStateList(this@TabMainActivity, R.drawable.tab_text))
                    rbChild.isChecked = i == index
                    when (i) {
                        0 -> {
                            setTopDrawable(rbChild, R.drawable.tab_home)
                        }

                        1 -> {
                            setTopDrawable(rbChild, R.drawable.tab_recommend)
                        }

                        4 -> {
                            setTopDrawable(rbChild, R.drawable.tab_mine)
                        }
                    }


                } while (++i < childCount)
            }
        }
    }


    /**
     * 设置top的图片
     */
    private fun setTopDrawable(rbButton: RadioButton, resId: Int) {
        rbButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, resId), null, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            // Messages are parsed with !! and toInt, so a null or non-numeric message throws and
            // the outer catch drops the whole event.
            when (messageEvent.type) {
                303 -> {
                    // The message carries a fragment position as text, for example "2" opens the
                    // task page.
                    openFragment(messageEvent.message!!.toInt())
                }
                305 -> {
                    openFragment(0)
                    if (homeFragment != null) {
                        // Switches to the home tab first, then passes the index to the home feed
                        // to select.
                        homeFragment!!.setSelectIndex(messageEvent.message!!.toInt())
                    }
                }

                304 -> {
                    // The overlay appears only when the message is "1" and a web tab (2, 3 or 4)
                    // is current; any other message or tab hides it.
                    if (messageEvent.message!!.toInt() == 1) {
                        if (curTabIndex == 2 || curTabIndex == 3 || curTabIndex == 4) {
                            findViewById<View>(R.id.view_bottom).visibility = View.VISIBLE
                        } else {
                            findViewById<View>(R.id.view_bottom).visibility = View.GONE
                        }
                    } else {
                        findViewById<View>(R.id.view_bottom).visibility = View.GONE
                    }
                }

                301 -> {
                    // Hides the tab bar only while a web tab is current; type 302 always shows it
                    // again.
                    if (curTabIndex == 2 || curTabIndex == 3 || curTabIndex == 4) {
                        findViewById<RadioGroup>(R.id.tabs_rg).visibility = View.GONE
                    }
                }

                302 -> {
                    findViewById<RadioGroup>(R.id.tabs_rg).visibility = View.VISIBLE
                }

                // The detail's unlock asks for a sign-in; it opens as the tabs' own gating opens it.
                10086 -> AppUtils.isLogin(this, true)
            }
        } catch (_: Exception) {
        }

    }

    //广播
    private fun initReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // The package data scheme is required for the package add, replace and remove broadcasts
        // to match this filter.
        filter.addDataScheme("package")
        registerReceiver(receiver, filter)
    }

    /**
     * Bound to the main looper, so the delayed reward-state refresh runs on the UI thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    override fun onResume() {
        super.onResume()
        // Waits 800 ms after each resume before asking the reward manager to refresh its state.
        mHandler.postDelayed({
            SuperRewardManager.getInstance()!!.updateSuperState()
        }, 800)

    }

    /**
     * Initialised with the object when the activity is constructed, so it is set before
     * initReceiver registers it.
     */
    private val receiver: BroadcastReceiver = SuperRewardManager.superRewardBroadcastReceiver
    override fun onDestroy() {
        super.onDestroy()
        try {
            // A failure to unregister, for example when registration never happened, is caught and
            // ignored.
            unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Shared, static URL for the web tab; openFragment overwrites it before showing the web
         * fragment, starting from the invite URL.
         */
        var firstUrl = WEB_INVITE_URL
    }
}
