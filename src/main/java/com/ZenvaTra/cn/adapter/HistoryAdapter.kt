/*
 * Watch-history list in which each row shows the title and a line reading "watched up to episode N
 * of total". It supports the load-more module and can be emptied in one call.
 */
package com.ZenvaTra.cn.adapter

import android.content.Context
import com.ZenvaTra.cn.R
import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 短剧历史记录列表
 */
class HistoryAdapter(context: Context, list: MutableList<DJXDrama?>) :
    BaseQuickAdapter<DJXDrama?, BaseViewHolder>(R.layout.item_drama, list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: DJXDrama?) {
        // Items may be null. A null item sets no title, and the string templates print "null" for
        // its index and total.
        holder.setText(R.id.tv_drama_title, item?.title)
        holder.setText(R.id.tv_drama_info, "看到第${item?.index}集 · 共${item?.total}集")
    }

    fun clearData() {
        // Clears the backing list in place, then redraws every row.
        data.clear()
        notifyDataSetChanged()
    }
}
