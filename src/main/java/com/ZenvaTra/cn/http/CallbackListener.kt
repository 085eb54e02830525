/*
 * Work run by BaseViewModel.baseHttp on an IO coroutine; onFail does nothing unless overridden.
 */
package com.ZenvaTra.cn.http

interface CallbackListener {
    suspend fun todo()

    suspend fun onFail() {}
}
