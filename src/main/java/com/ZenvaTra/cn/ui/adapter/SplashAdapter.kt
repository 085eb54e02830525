/*
 * Supplies full-screen pages for a banner carousel, one ImageView per Int item, and loads each
 * item through the loadImage extension.
 */
package com.ZenvaTra.cn.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ZenvaTra.cn.utils.loadImage
import com.youth.banner.adapter.BannerAdapter

class SplashAdapter(datas: List<Int>) : BannerAdapter<Int, SplashAdapter.BannerViewHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        // 注意，必须设置为匹配父布局，占满整个页面
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Center-crop scales the image to cover the whole page and trims the overflow.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    /**
     * Only the Int item is used; position and size are ignored.
     */
    override fun onBindView(holder: BannerViewHolder, data: Int, position: Int, size: Int) {
        holder.imageView.loadImage(data)
    }

    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView) {}
}
