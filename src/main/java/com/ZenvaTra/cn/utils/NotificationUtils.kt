/*
 * Posts simple auto-cancelling notifications on one channel from a single shared instance. Each
 * post gets a new id, so none replaces an earlier one.
 */
package com.ZenvaTra.cn.utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class NotificationUtils private constructor() {
    private var notifyId = 1

    fun createNotificationForNormal(activity: Activity, title: String, content: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8, and creating the same channel again does not add
            // a second one.
            activity.getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(activity, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .build()
        // Ids start at 1 and grow with each post. They start again from 1 when the process
        // restarts.
        NotificationManagerCompat.from(activity).notify(notifyId++, notification)
    }

    companion object {
        private const val CHANNEL_ID = "normal"
        private val utils = NotificationUtils()

        fun getInstance(): NotificationUtils? = utils
    }
}
