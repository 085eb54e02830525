/*
 * Subclasses IDJXDrawListener and relays the play, pause, continue and page-change callbacks to
 * the wrapped listener with the same arguments. Callbacks that are not overridden keep the base
 * class behaviour.
 */
package com.ZenvaTra.cn

import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener

/**
 * 把短剧流的回调交给 listener
 */
class DefaultDrawListener(private val listener: IDJXDrawListener) : IDJXDrawListener() {
    override fun onDJXVideoPlay(map: Map<String, Any>?) = listener.onDJXVideoPlay(map)

    override fun onDJXVideoPause(map: Map<String, Any>?) = listener.onDJXVideoPause(map)

    override fun onDJXVideoContinue(map: Map<String, Any>?) = listener.onDJXVideoContinue(map)

    override fun onDJXPageChange(currentItem: Int, map: Map<String, Any>?) = listener.onDJXPageChange(currentItem, map)
}
