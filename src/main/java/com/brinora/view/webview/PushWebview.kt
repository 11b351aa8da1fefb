package com.brinora.view.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brinora.utils.BaseActivity
import com.palmatrimony.R

/**
 * The page a push of type 100 (the feedback survey) opens when it is tapped: the push's
 * MatchesId holds the page's address and its moduletitle the screen title
 * (FirebaseInstantMessagingService.createContentIntent).
 */
class PushWebview : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_webview)
        setToolbarTitleDefault(intent.getStringExtra("ModuleTitle") ?: "")
        val webView = findViewById<WebView>(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("MatchesId") ?: "")
    }
}
