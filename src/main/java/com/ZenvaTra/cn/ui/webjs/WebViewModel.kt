package com.ZenvaTra.cn.ui.webjs

import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ZenvaTra.cn.utils.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/** Answer of a request the page handed to the app: [result] goes to the page's [method]. */
data class H5Request(val method: String, val result: String)

class WebViewModel : ViewModel() {
    val statusBarLD = MutableLiveData<Boolean>()
    val ldH5Request = MutableLiveData<H5Request?>()
    private val client = OkHttpClient()
    private val scope = CoroutineScope(Dispatchers.IO)

    /** GETs [url] off the main thread; the body (empty on failure) reaches ldH5Request. */
    fun h5Request(method: String, url: String) {
        scope.launch {
            val result = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { it.body()?.string() ?: "" }
            } catch (e: Exception) {
                ""
            }
            ldH5Request.postValue(H5Request(method, result))
        }
    }

    /** Downloads the image at [url] and saves it to the gallery. */
    fun saveImage(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val app = context.applicationContext
        scope.launch {
            try {
                val bytes = client.newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.bytes() }
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@launch
                BitmapUtils.saveBitmapGallery(app, bitmap)
            } catch (e: Exception) {
            }
        }
    }
}
