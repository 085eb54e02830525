/*
 * Copies each download status report into ZsInterface's isFinish, curAppName and curProgress
 * fields, overwriting earlier values without posting anything.
 */
package com.ZenvaTra.cn.ui.webjs

import com.ZenvaTra.cn.utils.DownloadService

class DownloadProgressCallback(private val zsInterface: ZsInterface) :
    DownloadService.OnDownloadProgress {

    override fun onDownloadStatus(apkName: String, isEnd: Boolean, progress: String) {
        zsInterface.isFinish = isEnd
        zsInterface.curAppName = apkName
        zsInterface.curProgress = progress
    }
}
