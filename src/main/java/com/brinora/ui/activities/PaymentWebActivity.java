package com.brinora.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;
import com.razorpay.BaseRazorpay;

import app.payment.upi.PaymentUpiAppsCallback;

/**
 * The second page of a web payment (the web app's "PaymentSecondPage", extra "pageURL"), shown in
 * a web view. Once the page has loaded it is told the installed UPI apps that can pay
 * (PaymentUpiAppsCallback calls its sendUPIAppsList).
 */
public class PaymentWebActivity extends BaseScreenActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            webView = new WebView(this);
            setContentView(webView);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.title_upgrade_account);
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    BaseRazorpay.getAppsWhichSupportUpi(PaymentWebActivity.this, new PaymentUpiAppsCallback(PaymentWebActivity.this));
                }
            });
            webView.loadUrl(getIntent().getStringExtra("pageURL"));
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
