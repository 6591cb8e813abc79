/*
 * Checks that the search screen shows the camera preview and that its circular progress advances
 * with the main looper's clock.
 */
package com.britelin.zksxtjc.ui.activity

import android.os.Looper
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.ui.CirCleProgressBar
import com.otaliastudios.cameraview.CameraView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun showsThePreviewAndMovesTheProgress() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val camera = activity.findViewById<CameraView>(R.id.j)
        val progress = activity.findViewById<CirCleProgressBar>(R.id.k)
        assertTrue(camera.isShown)
        assertEquals(0, progress.progress)

        // About one second of fake time moves the progress from 0 to 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050))
        assertEquals(10, progress.progress)

        // Twenty more seconds is far more than the run needs, and the value is expected to stop at
        // 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(100, progress.progress)
    }
}
