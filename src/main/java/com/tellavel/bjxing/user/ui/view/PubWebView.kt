/*
 * Shows a web page in a screen with a back button and an optional title. Both come from intent
 * extras read once in onCreate.
 */
package com.tellavel.bjxing.user.ui.view

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

/**
 * Shows the web page given as "param_url", titled by "param_1" when it is given.
 */
class PubWebView : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pub_web_view)
        enableBack()
        // Without the "param_1" extra the title is left as it was.
        intent.getStringExtra("param_1")?.let { setTitleMid(it) }
        val web = findViewById<WebView>(R.id.web_view)
        web.settings.javaScriptEnabled = true
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        web.webViewClient = WebViewClient()
        web.loadUrl(intent.getStringExtra("param_url") ?: "")
    }
}
