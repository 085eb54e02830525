/*
 * Episode picker dialog with a five-column grid that lists episodes 1 through the drama's total
 * and shows the current episode in red. A tap passes the chosen number to the listener set through
 * setUnlockListener.
 */
package com.ZenvaTra.cn.popup

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ZenvaTra.cn.R
import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 选集弹窗：1..total，点一集回调 onDramaUnlockNumber 并关闭
 */
class DramaNumberDialog(private val activity: Activity, private val drama: DJXDrama, private val current: Int) : Dialog(activity) {
    /**
     * Null until setUnlockListener is called; a tap then only closes the dialog.
     */
    private var listener: OnDramaUnlockListener? = null

    interface OnDramaUnlockListener {
        fun onDramaUnlockNumber(number: Int)
    }

    fun setUnlockListener(listener: OnDramaUnlockListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_drama_number)
        findViewById<TextView>(R.id.tv_number_title).text = "选集 · 共${drama.total}集"
        // The range is inclusive, so a total of 0 or less gives an empty range and an empty grid.
        val adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_drama_number, (1..drama.total).toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: Int) {
                holder.setText(R.id.tv_number, "$item")
                // Example: current 3 draws episode 3 in #FF4A4A and every other episode in
                // #333333.
                holder.setTextColor(R.id.tv_number, if (item == current) Color.parseColor("#FF4A4A") else Color.parseColor("#333333"))
            }
        }
        // Positions start at 0, so position 0 reports episode 1.
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onDramaUnlockNumber(position + 1)
            dismiss()
        }
        // The views are looked up after setContentView, so they exist here.
        findViewById<RecyclerView>(R.id.rv_number).layoutManager = GridLayoutManager(activity, 5)
        findViewById<RecyclerView>(R.id.rv_number).adapter = adapter
    }
}
