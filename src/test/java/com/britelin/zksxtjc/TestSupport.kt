/*
 * A test helper for code that mixes main-looper posts with work on other threads.
 */
package com.britelin.zksxtjc

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs what is posted to the main looper, then waits for background work until done() holds. */
fun idleUntil(timeoutMillis: Long = 20_000, done: () -> Boolean = { true }): Boolean {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // The timeout is checked after done, so a final pass still counts; the 50 ms sleep gives
        // other threads time to finish.
        if (System.currentTimeMillis() > end) return false
        Thread.sleep(50)
    }
}
