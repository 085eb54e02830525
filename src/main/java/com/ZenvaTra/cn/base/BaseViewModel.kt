/*
 * Base ViewModel that runs CallbackListener work in an IO coroutine scope and turns any Exception
 * into onFail. It builds JSON request bodies and cancels its scope when cleared.
 */
package com.ZenvaTra.cn.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ZenvaTra.cn.http.CallbackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

open class BaseViewModel : ViewModel() {
    val toastLD = MutableLiveData<String>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun baseHttp(listener: CallbackListener) {
        scope.launch {
            try {
                listener.todo()
            } catch (e: Exception) {
                // Cancellation when the ViewModel is cleared throws a CancellationException, which
                // is an Exception and so also reaches onFail.
                listener.onFail()
            }
        }
    }

    fun getRequestBody(json: String): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

    override fun onCleared() {
        // Cancels any requests still running.
        scope.cancel()
    }
}
