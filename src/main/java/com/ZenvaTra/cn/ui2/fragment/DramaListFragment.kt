package com.ZenvaTra.cn.ui2.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.base.BaseFragment
import com.ZenvaTra.cn.ui.fragment.DramaDetailActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 推荐页的一个分类（精选为全部短剧）
 */
class DramaListFragment : BaseFragment() {
    companion object {
        fun newInstance(category: String): DramaListFragment {
            val fragment = DramaListFragment()
            fragment.arguments = Bundle().apply { putString("category", category) }
            return fragment
        }
    }

    private val adapter = object : BaseQuickAdapter<DJXDrama, BaseViewHolder>(R.layout.item_drama) {
        override fun convert(holder: BaseViewHolder, item: DJXDrama) {
            holder.setText(R.id.tv_drama_title, item.title)
            holder.setText(R.id.tv_drama_info, "${item.category} · 共${item.total}集")
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_drama_list
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_drama).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_drama).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            DramaDetailActivity.outerDrama = adapter.getItem(position)
            DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
            startActivity(Intent(requireContext(), DramaDetailActivity::class.java))
        }
    }

    override fun initData() {
        reloadData()
    }

    fun reloadData() {
        if (!DJXSdk.isStartSuccess()) return
        val callback = object : IDJXService.IDJXDramaCallback {
            override fun onError(code: Int, msg: String?) {
            }

            override fun onSuccess(dataList: List<DJXDrama>?, info: Map<String, Any>?) {
                adapter.setList(dataList)
            }
        }
        val category = arguments?.getString("category") ?: ""
        if (category == "精选") {
            DJXSdk.service().requestAllDrama(1, 100, callback)
        } else {
            DJXSdk.service().requestDramaByCategory(category, 1, 100, callback)
        }
    }

    fun refreshHeaderFollowStatus() {
        reloadData()
    }
}
