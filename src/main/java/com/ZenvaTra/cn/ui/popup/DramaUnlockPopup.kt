/*
 * Shows the unlock prompt as an XPopup view whose tip states how many episodes one ad unlocks,
 * taken from DramaLocalManager.LOCK_SET. Each button dismisses the popup before calling the
 * listener. If setPopupListener was never called, a click only dismisses.
 */
package com.ZenvaTra.cn.ui.popup

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.sdk.DramaLocalManager
import com.lxj.xpopup.core.BasePopupView

/**
 * 解锁弹窗：看广告解锁（onNext）或关闭（onClose）
 */
class DramaUnlockPopup(activity: Activity, private val showClose: Boolean, type: Int) : BasePopupView(activity) {
    private var listener: OnPopupListener? = null

    fun setPopupListener(listener: OnPopupListener) {
        this.listener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.popup_drama_unlock

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_unlock_tip).text = "看一个广告，解锁后面${DramaLocalManager.LOCK_SET}集"
        findViewById<TextView>(R.id.tv_unlock_next).setOnClickListener {
            dismiss()
            listener?.onNext()
        }
        // When showClose is false, the close button is removed from the layout, so the unlock
        // button is the only one left.
        findViewById<TextView>(R.id.tv_unlock_close).visibility = if (showClose) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_unlock_close).setOnClickListener {
            dismiss()
            listener?.onClose()
        }
    }
}
