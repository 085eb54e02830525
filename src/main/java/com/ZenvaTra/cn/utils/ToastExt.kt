/*
 * Two extension helpers: one shows a short toast from an activity, and one has Glide load a
 * resource id into the image view itself.
 */
package com.ZenvaTra.cn.utils

import android.app.Activity
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide

fun Activity.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun ImageView.loadImage(res: Int) {
    Glide.with(this).load(res).into(this)
}
