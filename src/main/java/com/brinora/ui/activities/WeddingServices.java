package com.brinora.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

/**
 * A wedding service's page (bazaar, mandaps, photography): the "landingUrls" extra shown in a
 * WebView under the "title" extra. Without a page address only the title shows.
 */
public class WeddingServices extends BaseScreenActivity {

    public WebView webView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.common_webview);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(getIntent().getStringExtra("title"));
            toolbar.setNavigationIcon(R.drawable.ic_vp_backarrow);
            toolbar.setNavigationOnClickListener(v -> finish());
            webView = (WebView) findViewById(R.id.webView);
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            String landingUrl = getIntent().getStringExtra("landingUrls");
            if (landingUrl != null && landingUrl.trim().length() != 0) {
                webView.loadUrl(landingUrl);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
