/*
 * Shows the drama categories from the DJX SDK as tabs over a ViewPager, with one DramaListFragment
 * for each title and a fixed extra title inserted at index 0. initData does the first load only if
 * the SDK has started; after that, swipe-to-refresh or event 101 calls getCategoryList(true). That
 * call reloads the existing pages when there are any, and otherwise fetches the categories.
 * setViewPageList rebuilds the pages, the adapter and the custom tab views from titles. The
 * adapter reads the fragments and titles fields at call time, so the two lists must stay the same
 * length and in the same order. Event 401 refreshes the follow status on the page currently shown.
 */
package com.ZenvaTra.cn.ui2.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.base.BaseFragment
import com.ZenvaTra.cn.ui2.SearchActivity
import com.ZenvaTra.cn.utils.FastClickUtil
import com.ZenvaTra.cn.utils.eventbus.MessageEvent
import com.ZenvaTra.cn.view.MySwipeRefreshLayout
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseFragment() {

    /**
     * Replaced as a whole in setViewPageList; index i is the page for titles[i].
     */
    var fragments = ArrayList<DramaListFragment>()
    var titles = ArrayList<String>()

    override fun setLayoutId(): Int {
        return R.layout.fragment_recommend
    }

    override fun initView() {
        registerEventBus(this)
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_recommend)
            .setOnRefreshListener { getCategoryList(true) }
    }

    override fun initData() {
        // When the SDK has not started, no tabs are built until a refresh or event 101 arrives.
        if (DJXSdk.isStartSuccess()) {
            getCategoryList(true)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
    }

    /**
     * When isRefresh is true and pages already exist, each page is asked to reload, and the
     * spinner is cleared after a fixed 800 ms instead of when the reloads finish. With no pages
     * yet, the call falls back to a fresh fetch. On a fetch error only the spinner stops, and any
     * current tabs stay as they are.
     */
    private fun getCategoryList(isRefresh: Boolean) {
        if (isRefresh) {
            try {
                if (fragments.size > 0) {
                    for (index in 0..fragments.size - 1) {
                        fragments[index].reloadData()
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        view?.findViewById<MySwipeRefreshLayout>(R.id.sr_recommend)
                            ?.isRefreshing = false
                    }, 800)
                } else {
                    getCategoryList(false)
                }
            } catch (e: Exception) {
            }
        } else {
            DJXSdk.service().requestDramaCategoryList(object : IDJXService.IDJXDramaCategoryCallback {
                override fun onError(code: Int, msg: String) {
                    view?.findViewById<MySwipeRefreshLayout>(R.id.sr_recommend)?.isRefreshing = false
                }

                override fun onSuccess(list: List<String>) {
                    try {
                        // With SDK categories [A, B], titles becomes [fixed, A, B], so the pager
                        // gets three pages and page 0 belongs to the fixed title.
                        titles = list as ArrayList<String>
                        titles.add(0, "精选")
                        setViewPageList()
                        view?.findViewById<MySwipeRefreshLayout>(R.id.sr_recommend)?.isRefreshing = false
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }

    private fun setViewPageList() {
        try {
            // Builds a new list on every call, so pages from an earlier fetch are dropped and a
            // new adapter is set.
            fragments = ArrayList<DramaListFragment>()
            for (index in 0..titles.size - 1) {
                fragments.add(DramaListFragment.newInstance(titles[index]!!))
            }
            requireView().findViewById<ViewPager>(R.id.vp_dram).adapter =
                MyPagerAdapter(childFragmentManager)
            // setupWithViewPager recreates the tabs from the adapter's page titles, so tabs 0 to
            // titles.size - 1 exist before the loop below fetches them with getTabAt.
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .setupWithViewPager(requireView().findViewById(R.id.vp_dram))
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // Selected tabs use 16sp white text on the tab background, and unselected tabs
                    // use 14sp in the muted colour. Both handlers depend on the custom view that
                    // the loop below sets on every tab.
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        val customView = tab.customView!!
                        val mTextView =
                            customView.findViewById<View>(R.id.tv_tab_title) as TextView
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        mTextView.setTextColor(Color.WHITE)
                        mTextView.setBackgroundResource(R.drawable.bg_tab_title)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        val customView = tab.customView!!
                        val mTextView =
                            customView.findViewById<View>(R.id.tv_tab_title) as TextView
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        mTextView.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_685B4C))
                        mTextView.setBackgroundResource(R.color.transparent)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }
                })
            // Sets the starting look without a selection event: index 0 gets the selected style
            // because the pager opens on its first page.
            for (index in 0..titles.size - 1) {
                val tab = requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!
                tab.setCustomView(R.layout.cs_recommend_tab)
                val customView = tab.customView!!
                val mTextView = customView.findViewById<View>(R.id.tv_tab_title) as TextView
                mTextView.text = titles[index]
                if (index == 0) {
                    mTextView.setTextColor(Color.WHITE)
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    mTextView.setBackgroundResource(R.drawable.bg_tab_title)
                } else {
                    mTextView.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_685B4C))
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    mTextView.setBackgroundResource(R.color.transparent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Backed by the outer fields, so it always reflects the latest fragments and titles.
     */
    private inner class MyPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles!![position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            when (messageEvent.type) {
                101 -> {
                    getCategoryList(true)
                }
                401 -> {
                    // currentItem is used directly as an index into fragments, which holds because
                    // the adapter serves pages in that same order.
                    fragments[requireView().findViewById<ViewPager>(R.id.vp_dram).currentItem].refreshHeaderFollowStatus()
                }
            }
        } catch (e: Exception) {
        }
    }

}
