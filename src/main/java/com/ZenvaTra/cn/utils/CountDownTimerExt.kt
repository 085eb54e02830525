/*
 * While paused, remaining holds the milliseconds left. While running, endAt holds the
 * elapsedRealtime deadline and tick reschedules itself on handler until the deadline passes. stop
 * clears both, so a later resume does nothing.
 */
package com.ZenvaTra.cn.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

// A countdown on the main thread that can be paused and resumed; it starts with resume().
abstract class CountDownTimerExt(millisInFuture: Long, private val interval: Long) {
    private var remaining = millisInFuture
    private var endAt = 0L
    private var running = false
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val left = endAt - SystemClock.elapsedRealtime()
            if (left <= 0) {
                running = false
                remaining = 0
                onTimerFinish()
            } else {
                onTimerTick(left)
                // Waits min(interval, left) so the last tick lands on the deadline. For example,
                // interval 1000 with 350 ms left waits 350 ms and then finishes.
                handler.postDelayed(this, minOf(interval, left))
            }
        }
    }

    abstract fun onTimerTick(value: Long)
    abstract fun onTimerFinish()

    fun resume() {
        if (running || remaining <= 0) return
        running = true
        endAt = SystemClock.elapsedRealtime() + remaining
        // Runs the first tick at once, so onTimerTick fires inside resume.
        tick.run()
    }

    fun pause() {
        if (!running) return
        handler.removeCallbacks(tick)
        remaining = endAt - SystemClock.elapsedRealtime()
        running = false
    }

    fun stop() {
        handler.removeCallbacks(tick)
        running = false
        remaining = 0
    }
}
