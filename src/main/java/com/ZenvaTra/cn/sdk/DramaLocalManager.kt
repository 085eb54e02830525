/*
 * Tracks which drama episodes are unlocked, kept per drama as a comma-separated list in SpUtil.
 * Three stopwatches time total, detail and home playback. Episodes up to FREE_EPISODE count as
 * unlocked without any stored entry.
 */
package com.ZenvaTra.cn.sdk

import android.os.SystemClock
import com.ZenvaTra.cn.utils.SpUtil

/**
 * 免费集数、每次解锁集数、本地已解锁集数（SharedPreferences）与播放时长统计（毫秒）
 */
object DramaLocalManager {
    const val FREE_EPISODE = 5
    const val LOCK_SET = 3

    /**
     * Missing entries give an empty set, and malformed parts are skipped; for example "6,7,x"
     * gives {6, 7}.
     */
    private fun unlocked(id: Long): Set<Int> =
        SpUtil.getString("sp.drama.unlock.$id")?.split(",")?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet()

    /**
     * Example: index 4 is unlocked through the free range, while index 9 is unlocked only if it is
     * stored.
     */
    fun isUnlock(id: Long, index: Int): Boolean = index <= FREE_EPISODE || index in unlocked(id)

    /** 从 index 起解锁 LOCK_SET 集（滑动或选集解锁都一样） */
    fun addUnlockNumber(id: Long, isSlip: Boolean, index: Int) {
        // Example: index 6 with nothing stored saves "6,7,8". A later call with 7 saves "6,7,8,9",
        // because the set drops duplicates and keeps insertion order.
        SpUtil.put("sp.drama.unlock.$id", (unlocked(id) + (index until index + LOCK_SET)).joinToString(","))
    }

    /**
     * Stopwatch: time holds the accumulated milliseconds, and start holds the elapsedRealtime of
     * the current run, or null while paused.
     */
    private class PlayTimer {
        var time = 0L
        var start: Long? = null
        var dramaId = ""
        var index = ""

        fun pause() {
            // A second pause adds nothing, because start has already been cleared.
            start?.let { time += SystemClock.elapsedRealtime() - it }
            start = null
        }

        fun play(id: String, i: String) {
            // Closes the previous run first, so switching episodes keeps the time already counted.
            pause()
            dramaId = id
            index = i
            start = SystemClock.elapsedRealtime()
        }

        fun resume() {
            // Resuming while running keeps the earlier start, so no time is lost or counted twice.
            if (start == null) start = SystemClock.elapsedRealtime()
        }
    }

    private val total = PlayTimer()
    private val detail = PlayTimer()
    private val home = PlayTimer()

    /** 累计的总播放时长 */
    val playTime get() = total.time
    /**
     * These totals exclude a run still in progress until it is paused.
     */
    val detailPlayTime get() = detail.time
    val homePlayTime get() = home.time

    /**
     * starTime and addTime drive only the total timer, which records no drama id.
     */
    fun starTime() = total.resume()

    fun addTime() = total.pause()

    fun setDetailPlayTime(time: Long) {
        // Overwrites the accumulated time, for example with 0 to reset it; a run in progress keeps
        // its start.
        detail.time = time
    }

    fun detailDramaPlayTime(dramaId: String, index: String) = detail.play(dramaId, index)

    fun detailDramaPause() = detail.pause()

    fun detailDramaContinue() = detail.resume()

    fun homeDramaPlayTime(dramaId: String, index: String) = home.play(dramaId, index)

    fun homeDramaPause() = home.pause()

    fun homeDramaContinue() = home.resume()
}
