/*
 * Shows one tab of dramas, with the category taken from the arguments written by newInstance.
 * reloadData asks DJXSdk for page 1 with up to 100 items: all dramas for the tab named 精选, that
 * category otherwise. A successful reply replaces the list, and an error leaves the old list in
 * place. refreshHeaderFollowStatus only reloads.
 */
package com.ZenvaTra.cn.ui2.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.adapter.DramaAdapter
import com.ZenvaTra.cn.base.BaseFragment
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama

/**
 * 推荐页的一个分类（精选为全部短剧）
 */
class DramaListFragment : BaseFragment() {
    companion object {
        fun newInstance(category: String): DramaListFragment {
            val fragment = DramaListFragment()
            // Kept in arguments so the category survives the fragment being recreated.
            fragment.arguments = Bundle().apply { putString("category", category) }
            return fragment
        }
    }

    private val adapter = DramaAdapter()

    override fun setLayoutId(): Int {
        return R.layout.fragment_drama_list
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_drama).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_drama).adapter = adapter
    }

    override fun initData() {
        reloadData()
    }

    fun reloadData() {
        // Before the SDK has started, nothing is requested, so the list stays as it is until
        // reloadData runs again.
        if (!DJXSdk.isStartSuccess()) return
        val callback = object : IDJXService.IDJXDramaCallback {
            override fun onError(code: Int, msg: String?) {
            }

            override fun onSuccess(dataList: List<DJXDrama>?, info: Map<String, Any>?) {
                adapter.setList(dataList)
            }
        }
        // Without an argument, the empty string goes to requestDramaByCategory.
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
