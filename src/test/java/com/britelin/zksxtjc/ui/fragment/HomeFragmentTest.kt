/*
 * Checks the home tab's start button against the camera and microphone permissions, and checks its
 * feed ad. With both permissions the button opens the search screen. With one missing, a rationale
 * dialog appears, its positive button requests both permissions, and the fragment logs the
 * outcome. A served feed ad goes into a container and is removed on a click.
 */
package com.britelin.zksxtjc.ui.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.widget.FrameLayout
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.idleUntil
import com.britelin.zksxtjc.ui.activity.FragmentActivity
import com.britelin.zksxtjc.ui.activity.SearchActivity
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * Resets the ad switch so that served ads do not carry into the next test.
     */
    @After
    fun serveNoAds() = TTAdSdk.setServePlaceholderAds(false)

    private fun start(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        idleUntil()
        return activity
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun withCameraAndMicrophoneTheButtonOpensTheSearch() {
        // Both permissions must be granted before launch for the button to skip the rationale.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val activity = start()

        activity.findViewById<android.view.View>(R.id.T).performClick()

        assertEquals(SearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutPermissionsTheRationaleAsksForBoth() {
        // Only the camera is granted, so the microphone is missing and the rationale shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = start()

        activity.findViewById<android.view.View>(R.id.T).performClick()

        // Nothing is started while a permission is missing.
        assertNull(shadowOf(app).nextStartedActivity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil()
        val request = shadowOf(activity).lastRequestedPermission
        // Both permissions are requested, microphone first, even though the camera was already
        // granted.
        assertArrayEquals(
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
            request.requestedPermissions
        )

        // The system answers the activity; the fragment's handler logs the outcome of code 1024.
        val granted = IntArray(2) { PackageManager.PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        idleUntil()
        // Robolectric keeps log lines, so the handler's effect is read back by tag, looking for a
        // line that starts with the success text.
        assertTrue(ShadowLog.getLogsForTag("HomeFragment-TAG").any { it.msg.startsWith("成功") })
    }

    @Test
    fun servedFeedAdLandsInTheContainerAndDislikeRemovesIt() {
        TTAdSdk.setServePlaceholderAds(true)
        val activity = start()
        val container = activity.findViewById<FrameLayout>(R.id.n)
        // A served ad view is added as the container's only child.
        assertEquals(1, container.childCount)

        container.getChildAt(0).performClick()

        // The click triggers the dislike path, which empties the container.
        assertEquals(0, container.childCount)
    }
}
