/*
 * Frame layout that gets a black background at construction.
 */
package com.ZenvaTra.cn.view.x5

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

class FullscreenHolder(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.BLACK)
    }
}
