package com.ZenvaTra.cn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration

/** Shared by the tests: the backend replacement on 127.0.0.1 and the main looper driven as time passes. */
object TestSupport {
    fun backend(): BackendServer =
        BackendServer.start(0).also { System.setProperty("backend.url", "http://127.0.0.1:${it.port()}/") }

    /** Lets [ms] of main-looper time pass while background threads (HTTP, Glide) get to run. */
    fun settle(ms: Long = 1000) {
        for (i in 0 until ms / 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Settles until [done] holds (at most 10 s of waiting). */
    fun until(done: () -> Boolean): Boolean {
        for (i in 0 until 400) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
        return done()
    }

    /** Waits for [from] to start another screen, then runs that screen as the system would. */
    fun next(from: Activity): Activity {
        var intent: Intent? = null
        until { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        val started = intent ?: throw AssertionError("${from.javaClass.simpleName} started no screen")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, started).setup().get()
    }
}
