/*
 * Exercises the personal tab: the version label, the daily sign-in counter, the email dialog, and
 * the rows that open web pages. Sign-in disables its button and runs through the reward and
 * full-screen videos when the ad SDK serves them. When the flow ends, it re-enables the button and
 * adds one to the stored count in KvSettings, which also holds the date the count belongs to.
 * Every test reaches the tab through the bottom navigation and idles so the fragment is in place.
 */
package com.britelin.zksxtjc.ui.fragment

import android.content.ClipboardManager
import android.widget.FrameLayout
import android.widget.TextView
import app.common.KvSettings
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.dialog.EmailDialog
import com.britelin.zksxtjc.idleUntil
import com.britelin.zksxtjc.ui.activity.FragmentActivity
import com.britelin.zksxtjc.ui.activity.WebActivity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonalFragmentTest {

    /**
     * Resets the ad switch so that served ads do not carry into the next test.
     */
    @After
    fun serveNoAds() = TTAdSdk.setServePlaceholderAds(false)

    /**
     * Selects the personal tab and idles, so the fragment and its views exist before any lookup.
     */
    private fun start(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.h).selectedItemId = R.id.nav_personal
        idleUntil()
        return activity
    }

    /**
     * Reads a TextView's text as a String for comparison with expected labels.
     */
    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheVersion() {
        // The label joins a fixed prefix with the app's version name.
        assertEquals("版本号 1.0.0", start().text(R.id.b0))
    }

    /**
     * Shared body of both sign-in tests. Starting from zero, one tap must disable the button until
     * the flow ends. The flow must then restore the button, show a count of 1, relabel the button
     * as a repeat sign-in, and store a count of 1.
     */
    private fun signInRaisesTheCountByOne(): FragmentActivity {
        val activity = start()
        val button = activity.findViewById<TextView>(R.id.i)
        assertEquals("今日已签到0次", activity.text(R.id.S))

        button.performClick()
        // The button is disabled at once, so a second tap cannot start a second sign-in.
        assertFalse(button.isEnabled)
        idleUntil()

        // After idling, the flow has ended, whether or not videos were shown.
        assertTrue(button.isEnabled)
        assertEquals("今日已签到1次", activity.text(R.id.S))
        assertEquals("再次签到", button.text.toString())
        assertEquals(1, KvSettings.INSTANCE.signInCount)
        return activity
    }

    @Test
    fun signInWithoutAdsCountsOnce() {
        signInRaisesTheCountByOne()
    }

    @Test
    fun signInThroughTheServedVideosCountsOnce() {
        TTAdSdk.setServePlaceholderAds(true)
        // With ads served, the feed ad also shows, and the sign-in still adds a single count.
        val feed = signInRaisesTheCountByOne().findViewById<FrameLayout>(R.id.n)
        assertEquals(1, feed.childCount)
        // Clicking the feed ad removes it from its container.
        feed.getChildAt(0).performClick()
        assertEquals(0, feed.childCount)
    }

    @Test
    fun videosThatLoadButAreNotReadyStillEndTheSignIn() {
        val activity = start()
        // The listeners are private fields, so they are read by reflection and called directly
        // with videos that report not ready.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.D) as PersonalFragment
        fun listener(name: String) =
            PersonalFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(fragment)

        // The reward video is not ready: the full-screen video (none served) ends the sign-in.
        fragment.setupRewardVideoListeners()
        (listener("rewardVideoAdListener") as TTAdNative.RewardVideoAdListener)
            .onRewardVideoAdLoad(TTRewardVideoAd().apply { mediationManager.destroy() })
        // A reward video that is not ready makes the fragment fall back to the full-screen video.
        // None is served, so the sign-in ends and counts once.
        idleUntil()
        assertEquals(1, KvSettings.INSTANCE.signInCount)

        // The full-screen video is not ready either.
        (listener("fullScreenVideoAdListener") as TTAdNative.FullScreenVideoAdListener)
            .onFullScreenVideoAdLoad(TTFullScreenVideoAd().apply { mediationManager.destroy() })
        // A full-screen video that is not ready also ends a sign-in, which adds a second count,
        // and the label follows.
        assertEquals(2, KvSettings.INSTANCE.signInCount)
        assertEquals("今日已签到2次", activity.text(R.id.S))
    }

    @Test
    fun yesterdaysCountIsReset() {
        // A stored date of yesterday with a count of 5 must be cleared on start.
        KvSettings.INSTANCE.signInDate = LocalDate.now().minusDays(1).toString()
        KvSettings.INSTANCE.signInCount = 5

        val activity = start()

        // The count falls to 0 and the date moves to today, both on screen and in storage.
        assertEquals("今日已签到0次", activity.text(R.id.S))
        assertEquals(0, KvSettings.INSTANCE.signInCount)
        assertEquals(LocalDate.now().toString(), KvSettings.INSTANCE.signInDate)
    }

    @Test
    fun eachRowOpensItsPage() {
        val activity = start()
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // The feedback row opens the email dialog under the tag Email.
        activity.findViewById<android.view.View>(R.id.A).performClick()
        idleUntil()
        val email = activity.supportFragmentManager.findFragmentByTag("Email") as EmailDialog
        // This button copies the feedback address to the clipboard as the first clip item.
        email.requireView().findViewById<android.view.View>(R.id.v).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("feedback@britelin.example", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // This button dismisses the dialog, which is gone after idling.
        email.requireView().findViewById<android.view.View>(R.id.a0).performClick()
        idleUntil()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("Email") == null)

        // Each row maps to the title and address it must pass to WebActivity; the filing row
        // passes an empty title.
        val pages = listOf(
            R.id.B to ("隐私政策" to "https://legal.example/html/app/privacy_policy.html"),
            R.id.C to ("用户协议" to "https://legal.example/html/app/user_agreement.html"),
            R.id.r to ("" to "https://beian.miit.gov.cn/"),
        )
        // nextStartedActivity is consumed on read, so each pass of the loop sees only that row's
        // intent.
        for ((row, page) in pages) {
            activity.findViewById<android.view.View>(row).performClick()
            val intent = app.nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            assertEquals(page.first, intent.getStringExtra("title"))
            assertEquals(page.second, intent.getStringExtra("url"))
        }
    }
}
