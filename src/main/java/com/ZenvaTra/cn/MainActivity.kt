/*
 * Main screen activity that asks TTAdManagerHolder to request permissions if necessary and then
 * wires the buttons. One button opens the web view screen, one opens a single-image gallery
 * picker, one posts a notification, and one opens the video screen with a type extra. A private
 * helper captures the current activity's window as a bitmap, saves it to the gallery and logs it
 * as Base64.
 */
package com.ZenvaTra.cn

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Button
import com.ZenvaTra.cn.advert.TTAdManagerHolder
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.ui.HuoshanVideoAct
import com.ZenvaTra.cn.ui.MainWebViewAct
import com.ZenvaTra.cn.utils.BitmapConverter
import com.ZenvaTra.cn.utils.BitmapUtils
import com.ZenvaTra.cn.utils.GlideEngine
import com.ZenvaTra.cn.utils.NotificationUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.runBlocking

class MainActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // The permission request is made before any button listener is attached.
        TTAdManagerHolder.get().requestPermissionIfNecessary(this@MainActivity)
        DyAd()
    }

    private fun DyAd() {
        findViewById<Button>(R.id.btn_web).setOnClickListener {
            startActivity(Intent(this@MainActivity,MainWebViewAct::class.java))
        }
        findViewById<Button>(R.id.btn_dy_list).setOnClickListener {

        }
        findViewById<Button>(R.id.btn_video).setOnClickListener {
            // Only images can be picked, and setMaxSelectNum(1) keeps the result list at one item
            // or fewer.
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setMaxSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        result.size
                    }

                    override fun onCancel() {
                    }
                })

        }

        findViewById<Button>(R.id.btn_mogu_list).setOnClickListener {
            // getInstance returns a nullable value, so !! throws NullPointerException inside the
            // click handler if it yields null.
            val notificationUtils = NotificationUtils.getInstance()!!
            notificationUtils.createNotificationForNormal(this, "通知标题", "通知内容测试")

        }


        findViewById<Button>(R.id.btn_yl_video).setOnClickListener {
            // HuoshanVideoAct receives the Int extra "type" with value 3; the intent is built from
            // mContext, which is not declared here.
            startActivity(Intent(mContext,HuoshanVideoAct::class.java).putExtra("type",3))
        }
        findViewById<Button>(R.id.btn_yw_cpl).setOnClickListener {
        }
        findViewById<Button>(R.id.btn_xw).setOnClickListener {
        }


        findViewById<Button>(R.id.btn_novel).setOnClickListener {
        }

    }

    override fun intData() {

    }

    private fun getImageBase64() {
        try {
            // runBlocking holds the calling thread until the capture, save and conversion inside
            // it finish.
            runBlocking {
                // The capture uses MyApp.curActivity, which may not be this activity; if it is
                // null, !! throws and the catch below absorbs the exception.
                val decorView: View = MyApp.curActivity!!.window.decorView
                //获取视图的截图
                val bitmap: Bitmap = BitmapUtils.getViewBitmap(decorView)
                BitmapUtils.saveBitmapGallery(mContext, bitmap)

                // Convert the screenshot to Base64 and log it
                val res: String = BitmapConverter.convertBitmap2String(bitmap)
                Log.e("****base64", res)
            }

        } catch (ex: Exception) {

        }
    }

}
