/*
 * Each selection builds a fresh fragment and replaces the current one, so a tab's state is not
 * kept across switches.
 */
package com.britelin.zksxtjc.ui.activity

import androidx.fragment.app.Fragment
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.base.BaseActivity
import com.britelin.zksxtjc.databinding.ActivityFragmentBinding
import com.britelin.zksxtjc.ui.fragment.HomeFragment
import com.britelin.zksxtjc.ui.fragment.PersonalFragment
import com.britelin.zksxtjc.ui.fragment.ScanFragment

/**
 * The main screen: the bottom navigation switches Home, Scan and Personal inside navHostFragment.
 */
class FragmentActivity : BaseActivity<ActivityFragmentBinding>() {

    override fun initData() {
        binding.bottomNavI.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_scan -> show(ScanFragment())
                R.id.nav_personal -> show(PersonalFragment())
                else -> show(HomeFragment())
            }
            // Returning true lets the bar mark the item as selected.
            true
        }
        // After a recreation the fragment manager restores the last fragment itself, so Home is
        // added only when the container is empty.
        if (supportFragmentManager.findFragmentById(binding.navHostFragment.id) == null) {
            show(HomeFragment())
        }
    }

    private fun show(fragment: Fragment) {
        // replace removes whatever the container holds; commit applies the change asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(binding.navHostFragment.id, fragment)
            .commit()
    }
}
