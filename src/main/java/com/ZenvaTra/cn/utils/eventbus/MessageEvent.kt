/*
 * Event payload with a mutable integer type and optional message text.
 */
package com.ZenvaTra.cn.utils.eventbus

class MessageEvent(var type: Int, var message: String?)
