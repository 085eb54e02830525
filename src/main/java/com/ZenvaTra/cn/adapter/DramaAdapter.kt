/*
 * Lists dramas, each with its title and a line showing the category and episode count. Tapping a
 * row stores the drama and a DEFAULT entry source in DramaDetailActivity's static fields, then
 * starts that activity.
 */
package com.ZenvaTra.cn.adapter

import android.content.Intent
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.ui.fragment.DramaDetailActivity
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 短剧列表（分类、搜索），点击进入详情
 */
class DramaAdapter : BaseQuickAdapter<DJXDrama, BaseViewHolder>(R.layout.item_drama) {
    init {
        setOnItemClickListener { _, _, position ->
            DramaDetailActivity.outerDrama = getItem(position)
            // Both fields are assigned before startActivity, so they are in place when the new
            // screen is created.
            DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
            context.startActivity(Intent(context, DramaDetailActivity::class.java))
        }
    }

    override fun convert(holder: BaseViewHolder, item: DJXDrama) {
        holder.setText(R.id.tv_drama_title, item.title)
        // Example: category 都市 with total 80 shows "都市 · 共80集".
        holder.setText(R.id.tv_drama_info, "${item.category} · 共${item.total}集")
    }
}
