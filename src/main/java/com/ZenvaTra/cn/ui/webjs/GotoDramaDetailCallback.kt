/*
 * Handles the result of a drama lookup for the page's method. On an error or an empty list it
 * posts code -1. Otherwise it stores the first drama, posts code 1, then opens DramaDetailActivity
 * with targetIndex under request code 1001.
 */
package com.ZenvaTra.cn.ui.webjs

import android.content.Intent
import com.ZenvaTra.cn.ui.fragment.DramaDetailActivity
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama

class GotoDramaDetailCallback(
    private val zsInterface: ZsInterface,
    private val method: String,
    private val targetIndex: Int
) : IDJXService.IDJXDramaCallback {

    override fun onError(code: Int, msg: String?) {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(-1, "", msg.toString())
        )
    }

    override fun onSuccess(dataList: List<DJXDrama>?, info: MutableMap<String, Any>?) {
        if (dataList.isNullOrEmpty()) {
            zsInterface.postCallback(
                method,
                zsInterface.getCallbackBean(-1, "", "获取短剧失败，快去看看其它的吧")
            )
            return
        }

        val drama = dataList.firstOrNull() ?: return
        // The drama is handed over through this static field rather than the Intent extras, so it
        // is set before the activity starts.
        DramaDetailActivity.outerDrama = drama
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(1, "", "成功跳转")
        )
        zsInterface.activity.startActivityForResult(
            Intent(zsInterface.activity, DramaDetailActivity::class.java).apply {
                putExtra("target_index", targetIndex)
            }, 1001
        )
    }
}
