/*
 * Shows the user's drama watch history as a paged list. intData wires item clicks and load-more,
 * then fetches page 1. Each page from DJXSdk.service().getDramaHistory goes through
 * loadMoreResult, which fills the adapter and advances page. Tapping an item opens
 * DramaDetailActivity with request code 1001, and its return calls reloadData, which restarts from
 * page 1 so the list reflects the latest history.
 */
package com.ZenvaTra.cn.ui2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.adapter.HistoryAdapter
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.ui.fragment.DramaDetailActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams

/**
 * 短剧历史记录
 */
class DramaHistoryActivity : BaseActivity() {

    /**
     * The next page number to request; it starts at 1 and goes up by one after each successful
     * load.
     */
    var page = 1
    var pageSize = 15
    var adapter = HistoryAdapter(this@DramaHistoryActivity, mutableListOf())

    override fun setLayoutId(): Int {
        return R.layout.activity_drama_history
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_history).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_history).adapter = adapter
    }

    override fun intData() {
        adapter.setOnItemClickListener { _, _, position ->
            try {
                // The tapped drama is passed through a static field, together with an enterFrom
                // value marking the history list as its source.
                DramaDetailActivity.outerDrama = adapter.getItem(position)
                DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DRAMA_HISTORY
                startActivityForResult(Intent(mContext, DramaDetailActivity::class.java), 1001)
            } catch (e: Exception) {

            }
        }

        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        adapter.loadMoreModule.setOnLoadMoreListener { getHistoryList() }

        getHistoryList()
    }

    fun reloadData() {
        page = 1
        adapter.clearData()
        getHistoryList()
    }

    private fun getHistoryList() {
        DJXSdk.service().getDramaHistory(page, pageSize, object : IDJXService.IDJXDramaCallback {
            override fun onError(code: Int, msg: String?) {

            }

            override fun onSuccess(
                dataList: List<DJXDrama>?, info: MutableMap<String, Any?>?
            ) {
                // A null list is treated as empty, so a null first page shows the empty view.
                loadMoreResult((dataList ?: mutableListOf()) as MutableList<DJXDrama?>)
            }
        })
    }

    private fun loadMoreResult(list: MutableList<DJXDrama?>) {
        if (list.isEmpty() && page == 1) {
            adapter.setNewInstance(null)
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            return
        }
        findViewById<RecyclerView>(R.id.rv_history).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE

        if (page == 1) {
            adapter.setNewInstance(list)
        } else {
            adapter.addData(list)
        }
        page++

        if (list.size < pageSize) {
            // page has already been advanced here. A short page, e.g. 7 items with pageSize 15,
            // means no more history, so load-more ends. A full page of 15 lets the next scroll
            // request the following page.
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used by the item click, so returning from the detail screen
        // resets paging and refetches the whole history.
        if (requestCode == 1001) {
            reloadData()
        }
    }

}
