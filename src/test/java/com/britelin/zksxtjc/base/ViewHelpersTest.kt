/*
 * Unit checks for three small view helpers: the click debouncer, the touch-intercepting constraint
 * layout and the address list adapter. Each test builds its subject directly against the
 * Robolectric application context, with no activity involved.
 */
package com.britelin.zksxtjc.base

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.common.DebouncedClickListener
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.ui.adapter.IpAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun debouncedClickDropsTapsInsideTheInterval() {
        var clicks = 0
        // With a 200 ms interval, the second immediate tap is dropped. After a 250 ms sleep, which
        // is past the interval, a third tap counts again, so clicks goes from 1 to 2.
        val listener = DebouncedClickListener(200) { clicks++ }
        listener.onClick(null)
        listener.onClick(null)
        assertEquals(1, clicks)
        Thread.sleep(250)
        listener.onClick(null)
        assertEquals(2, clicks)
    }

    /**
     * Builds a single-pointer event at the current uptime with y fixed at 0, so only x varies
     * between calls.
     */
    private fun event(action: Int, x: Float) =
        SystemClock.uptimeMillis().let { MotionEvent.obtain(it, it, action, x, 0f, 0) }

    @Test
    fun customConstraintLayoutTakesDragsAndLeavesTaps() {
        val layout = CustomConstraintLayout(context, Robolectric.buildAttributeSet().build())
        layout.addView(Button(context))

        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10f)))
        // A move of 1 pixel from the down position is not a drag, so the child keeps the whole tap
        // sequence.
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 11f)))
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_UP, 11f)))

        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10f)))
        // A 190 pixel horizontal move counts as a drag, which the layout takes away from the
        // child.
        assertTrue(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 200f)))
    }

    @Test
    fun ipAdapterShowsOneRowPerAddress() {
        // Starts empty so that itemCount comes only from setIps.
        val adapter = IpAdapter(emptyList())
        adapter.setIps(listOf("192.168.1.2", "192.168.1.9"))
        assertEquals(2, adapter.itemCount)

        // The view type is not checked; binding position 1 must show the second address.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("192.168.1.9", holder.itemView.findViewById<TextView>(R.id.Q).text.toString())
    }
}
