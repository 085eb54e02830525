/*
 * Wraps an IDJXDramaListener and passes each overridden callback (play, pause, continue and page
 * change) straight to it with the same arguments. Nothing is filtered or changed, and each method
 * returns whatever the wrapped listener returns.
 */
package com.ZenvaTra.cn

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener

/**
 * 把短剧详情的回调交给 listener
 */
class DefaultDramaListener(private val listener: IDJXDramaListener) : IDJXDramaListener {
    override fun onDJXVideoPlay(params: MutableMap<String, Any?>?) = listener.onDJXVideoPlay(params)

    override fun onDJXVideoPause(params: MutableMap<String, Any?>?) = listener.onDJXVideoPause(params)

    override fun onDJXVideoContinue(params: MutableMap<String, Any?>?) = listener.onDJXVideoContinue(params)

    override fun onDJXPageChange(position: Int, params: MutableMap<String, Any?>?) = listener.onDJXPageChange(position, params)
}
