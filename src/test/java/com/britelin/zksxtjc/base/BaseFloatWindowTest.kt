/*
 * Tests BaseFloatWindow through a minimal subclass on a connected TapAccessibilityService. The
 * tests cover adding, dragging and removing the window, removal at the first touch, and bus events
 * reaching onEvent. Every test connects the service first and disconnects it afterwards, and every
 * window's subscriptions are cleared at the end so its bus events do not spill into later tests.
 */
package com.britelin.zksxtjc.base

import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import com.britelin.zksxtjc.databinding.ItemIpBinding
import com.britelin.zksxtjc.idleUntil
import com.britelin.zksxtjc.service.TapAccessibilityService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import rxbus.RxBus

/**
 * Top-level so that TestWindow, which takes no arguments, can read each test's choice; it must be
 * set before the window is made.
 */
private var removeOnTouch = false

/** A window as the app's overlays make one: from its binding, on the running service. */
class TestWindow : BaseFloatWindow<ItemIpBinding>() {
    /**
     * Records every event delivered to onEvent, in arrival order.
     */
    val events = mutableListOf<Any?>()

    /**
     * Dragging and remove-on-touch are set as opposites, so each test exercises one of them.
     */
    override fun createConfig() = FloatConfig()
        .withDraggable(!removeOnTouch)
        .withRemoveOnTouch(removeOnTouch)

    override fun setupView() {
        binding.tvIp.text = "overlay"
    }

    override fun onEvent(event: Any?) {
        events.add(event)
    }

    /**
     * Exposes the root view so the tests can touch it and inspect it.
     */
    val root get() = binding.root
}

@RunWith(RobolectricTestRunner::class)
class BaseFloatWindowTest {

    private lateinit var service: TapAccessibilityService

    /**
     * setupService creates the service, but the system's connect callback has to be invoked by
     * hand; it is protected, hence the reflection, and it publishes the instance the windows are
     * added on.
     */
    @Before
    fun connectTheService() {
        service = Robolectric.setupService(TapAccessibilityService::class.java)
        ReflectionHelpers.callInstanceMethod<Any>(service, "onServiceConnected")
    }

    @After
    fun disconnect() {
        // Clears the static service instance so it does not leak into the next test.
        service.onDestroy()
    }

    private fun touch(window: TestWindow, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // The event goes straight to the root view's touch handling, with its down time and event
        // time both set to now.
        window.root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun windowIsShownDraggedAndRemoved() {
        removeOnTouch = false
        val window = TestWindow()
        window.addFloatWindow()
        // Lets the add finish, whether it was posted or done on another thread, before the window
        // is checked.
        idleUntil()
        assertTrue(window.root.isAttachedToWindow)

        touch(window, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(window, MotionEvent.ACTION_MOVE, 200f, 300f)
        idleUntil()
        // The window follows the move to (200, 300), with y reduced by the status bar height, e.g.
        // 300 - 72 = 228 for a 72 px bar.
        val params = window.root.layoutParams as WindowManager.LayoutParams
        assertEquals(200, params.x)
        assertEquals(300 - window.computeStatusBarHeight(service), params.y)

        window.removeFloatWindow()
        idleUntil()
        assertFalse(window.root.isAttachedToWindow)
        // Disposes the window's bus subscription so posts from later tests do not reach it.
        window.disposables.clear()
    }

    @Test
    fun removeOnTouchRemovesAtTheFirstTouch() {
        removeOnTouch = true
        val window = TestWindow()
        window.addFloatWindow()
        idleUntil()

        touch(window, MotionEvent.ACTION_DOWN, 5f, 5f)
        idleUntil()

        assertFalse(window.root.isAttachedToWindow)
        window.disposables.clear()
    }

    @Test
    fun busEventsReachOnEvent() {
        val window = TestWindow()
        // Posts again on every pass until an event arrives, since the subscription may not be
        // active at the first post and the bus keeps no past events.
        assertTrue(idleUntil { RxBus.getDefault().post("refresh"); window.events.isNotEmpty() })
        assertEquals("refresh", window.events[0])
        window.disposables.clear()
    }
}
