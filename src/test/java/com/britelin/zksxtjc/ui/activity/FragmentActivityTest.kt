/*
 * Checks that the bottom navigation swaps the fragment in the container for each tab, starting on
 * the home tab. After each selection the looper is idled, so the fragment transaction has
 * committed before the container is read.
 */
package com.britelin.zksxtjc.ui.activity

import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.idleUntil
import com.britelin.zksxtjc.ui.fragment.HomeFragment
import com.britelin.zksxtjc.ui.fragment.PersonalFragment
import com.britelin.zksxtjc.ui.fragment.ScanFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentActivityTest {

    @Test
    fun bottomNavigationSwitchesHomeScanAndPersonal() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        idleUntil()
        // Re-read on each call, because every tab switch replaces the fragment in the container.
        val current = { activity.supportFragmentManager.findFragmentById(R.id.D) }
        assertTrue(current() is HomeFragment)

        val nav = activity.findViewById<BottomNavigationView>(R.id.h)
        nav.selectedItemId = R.id.nav_scan
        idleUntil()
        assertTrue(current() is ScanFragment)

        nav.selectedItemId = R.id.nav_personal
        idleUntil()
        assertTrue(current() is PersonalFragment)

        nav.selectedItemId = R.id.nav_home
        idleUntil()
        assertTrue(current() is HomeFragment)
        // Coming back home must leave the home fragment's view on screen, not hidden behind
        // another tab.
        assertTrue(current()!!.requireView().findViewById<android.view.View>(R.id.T).isShown)
    }
}
