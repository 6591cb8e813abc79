/*
 * Drives the launcher's splash screen through its branches: the first-run agreement dialog,
 * refusing it, later starts that skip it, a served splash ad, and returning to the screen. The
 * stored agreement flag in KvSettings decides whether the dialog appears, and
 * TTAdSdk.setServePlaceholderAds decides whether an ad is served. Each test sets these before
 * launch, and the After hook turns ads off again. Leaving the splash shows up as the next activity
 * started on the application.
 */
package com.britelin.zksxtjc.ui.activity

import android.content.Intent
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import app.common.KvSettings
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.idleUntil
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Resets the ad switch so that a test which served ads does not carry that into the next test.
     */
    @After
    fun serveNoAds() = TTAdSdk.setServePlaceholderAds(false)

    /**
     * Launches through the package's launch intent after checking that the intent names
     * SplashActivity, then idles so dialogs and ad callbacks settle.
     */
    private fun launch(): ActivityController<SplashActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        idleUntil()
        return controller
    }

    /**
     * Null when the dialog was never shown.
     */
    private fun agreeDialog(activity: SplashActivity) =
        activity.supportFragmentManager.findFragmentByTag("AgreeDialog") as DialogFragment?

    private fun nextStarted(): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun firstStartShowsAgreementAndAgreeGoesToMainWithoutAd() {
        val activity = launch().get()
        val dialog = agreeDialog(activity)!!
        // The dialog cannot be cancelled, so the user must choose one of its buttons.
        assertFalse(dialog.isCancelable)
        // Nothing is started until the user agrees.
        assertNull(nextStarted())

        dialog.requireView().findViewById<android.view.View>(R.id.m).performClick()
        idleUntil()

        // Agreeing stores the flag, so later launches skip the dialog, and moves on to the main
        // activity with no ad because none is served.
        assertTrue(KvSettings.INSTANCE.isAgreeEnter)
        assertEquals(FragmentActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusingTheAgreementFinishes() {
        val activity = launch().get()
        agreeDialog(activity)!!.requireView().findViewById<android.view.View>(R.id.l).performClick()
        idleUntil()

        // Refusing finishes the splash without storing agreement and without starting anything.
        assertTrue(activity.isFinishing)
        assertFalse(KvSettings.INSTANCE.isAgreeEnter)
        assertNull(nextStarted())
    }

    @Test
    fun laterStartSkipsTheDialogAndSwallowsBack() {
        KvSettings.INSTANCE.isAgreeEnter = true
        val activity = launch().get()

        assertNull(agreeDialog(activity))
        // Back returns true, so the key is consumed rather than closing the screen, and the main
        // activity has still been started.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(FragmentActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun servedSplashAdIsShownAndClosingItGoesToMain() {
        KvSettings.INSTANCE.isAgreeEnter = true
        TTAdSdk.setServePlaceholderAds(true)
        val activity = launch().get()

        val container = activity.findViewById<FrameLayout>(R.id.M)
        // The served ad is added as the only child of the ad container, and the screen waits on
        // it.
        assertEquals(1, container.childCount)
        assertNull(nextStarted())

        // A click on the ad view closes the ad, which sends the screen on to the main activity.
        container.getChildAt(0).performClick()

        assertEquals(FragmentActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun comingBackToTheSplashGoesToMain() {
        KvSettings.INSTANCE.isAgreeEnter = true
        TTAdSdk.setServePlaceholderAds(true)
        val controller = launch()

        // Pausing and then resuming, as when the user leaves and comes back, sends the screen on
        // to the main activity without waiting for the ad.
        controller.pause().resume()

        assertEquals(FragmentActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
