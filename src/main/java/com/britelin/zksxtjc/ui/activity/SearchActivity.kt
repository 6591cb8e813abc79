/*
 * Ties the camera preview to this activity's lifecycle, then raises the circle by 1 every 100 ms,
 * so from 0 it fills in about 10 s.
 */
package com.britelin.zksxtjc.ui.activity

import androidx.lifecycle.lifecycleScope
import com.britelin.zksxtjc.base.BaseActivity
import com.britelin.zksxtjc.databinding.ActivitySearchBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The infrared search: the live camera preview, with the circle filling while the search runs.
 */
class SearchActivity : BaseActivity<ActivitySearchBinding>() {

    override fun initData() {
        binding.camera.setLifecycleOwner(this)
        // Because the loop runs in lifecycleScope, it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            while (binding.ccb.progress < 100) {
                delay(100)
                binding.ccb.progress += 1
            }
        }
    }
}
