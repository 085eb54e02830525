/*
 * Button callbacks of DramaUnlockPopup: onNext for unlock, onClose for close.
 */
package com.ZenvaTra.cn.ui.popup

interface OnPopupListener {
    fun onNext()
    fun onClose()
}
