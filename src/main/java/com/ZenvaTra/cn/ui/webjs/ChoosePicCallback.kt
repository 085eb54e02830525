/*
 * Relays a picture-picker result to the web page through zsInterface.postCallback under the stored
 * method name. A successful pick returns code 1 with the first picked file encoded as Base64. A
 * cancel or an empty result returns code -1 with an empty payload.
 */
package com.ZenvaTra.cn.ui.webjs

import com.ZenvaTra.cn.utils.BitmapUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class ChoosePicCallback(
    private val zsInterface: ZsInterface, private val method: String
) : OnResultCallbackListener<LocalMedia> {

    override fun onCancel() {
        zsInterface.postCallback(
            method,
            zsInterface.getCallbackBean(-1, "", "取消选择")
        )
    }

    override fun onResult(result: ArrayList<LocalMedia>) {
        if (result.size > 0) {
            // Only this success path is queued on zsInterface.handler; the cancel and empty paths
            // call postCallback directly on the listener's calling thread.
            zsInterface.handler.post {
                zsInterface.postCallback(
                    method, zsInterface.getCallbackBean(
                        1, BitmapUtils.encodeBase64File(
                            result[0].realPath
                        ).toString(), "返回图片Base64"
                    )
                )
            }
        } else {
            zsInterface.postCallback(
                method,
                zsInterface.getCallbackBean(-1, "", "获取图片失败")
            )
        }
    }
}
