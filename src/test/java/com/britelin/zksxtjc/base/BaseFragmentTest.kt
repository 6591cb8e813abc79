/*
 * Checks that a fragment built on BaseFragment receives each RxBus post exactly once after its
 * view is torn down and rebuilt. EventFragment records every event handed to onEvent. The test
 * drives replace, detach and attach in that order, each with commitNow, so every step finishes
 * before the next one starts.
 */
package com.britelin.zksxtjc.base

import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.databinding.FragmentHomeBinding
import com.britelin.zksxtjc.idleUntil
import com.britelin.zksxtjc.ui.activity.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rxbus.RxBus

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    /**
     * Minimal subclass that only records events; setupViews does nothing, so no layout work can
     * affect the count.
     */
    class EventFragment : BaseFragment<FragmentHomeBinding>() {
        val events = mutableListOf<Any>()
        override fun setupViews() {}
        override fun onEvent(any: Any) {
            events.add(any)
        }
    }

    @Test
    fun aRecreatedViewGetsEachBusEventOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EventFragment()
        val manager = activity.supportFragmentManager
        manager.beginTransaction().replace(R.id.D, fragment).commitNow()
        // Detaching and then attaching destroys and recreates the view, which is the point where a
        // second bus subscription could appear; the final assertion expects a single delivery.
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
        Thread.sleep(200) // the subscriptions are made on an io thread

        RxBus.getDefault().post("refresh")
        idleUntil { fragment.events.isNotEmpty() }
        // Waits past the first delivery so that any duplicate arriving later still lands in events
        // before the check.
        Thread.sleep(200)
        idleUntil()
        assertEquals(listOf<Any>("refresh"), fragment.events)
    }
}
