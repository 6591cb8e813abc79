/*
 * Checks that the web screen takes its title and page address from the intent extras, shows a
 * progress view only while a page loads, and closes when its back view is tapped. The page events
 * are fired by hand through the WebViewClient that the activity installed.
 */
package com.britelin.zksxtjc.ui.activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.britelin.zksxtjc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Test
    fun showsTheTitleLoadsTheUrlAndBackCloses() {
        // The extra keys must be exactly title and url.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("title", "用户协议")
            .putExtra("url", "https://legal.example/html/app/user_agreement.html")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

        assertEquals("用户协议", activity.findViewById<TextView>(R.id.O).text.toString())
        val webView = activity.findViewById<WebView>(R.id.c0)
        assertEquals("https://legal.example/html/app/user_agreement.html", shadowOf(webView).lastLoadedUrl)

        val progress = activity.findViewById<View>(R.id.J)
        // Calling the installed client directly mimics the WebView starting and then finishing a
        // load.
        shadowOf(webView).webViewClient.onPageStarted(webView, shadowOf(webView).lastLoadedUrl, null)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, progress.visibility)

        // Tapping the back view finishes the activity.
        activity.findViewById<View>(R.id.q).performClick()
        assertTrue(activity.isFinishing)
    }
}
