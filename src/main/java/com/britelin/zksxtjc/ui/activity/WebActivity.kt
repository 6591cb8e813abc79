/*
 * A WebViewClient shows the loading bar at each page start and hides it at each finish; the back
 * icon finishes the activity.
 */
package com.britelin.zksxtjc.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.britelin.zksxtjc.base.BaseActivity
import com.britelin.zksxtjc.databinding.ActivityWebBinding

/**
 * Shows the page of the "url" extra under a toolbar titled with the "title" extra.
 */
class WebActivity : BaseActivity<ActivityWebBinding>() {

    override fun initData() {
        // A missing title extra gives null, which leaves the text empty.
        binding.flToolbar.text.text = intent.getStringExtra("title")
        binding.flToolbar.icBack.setOnClickListener { finish() }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressLoading.visibility = View.GONE
            }
        }
        // Without a url extra, initData returns here: the page stays blank while the title and
        // back icon still work.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
