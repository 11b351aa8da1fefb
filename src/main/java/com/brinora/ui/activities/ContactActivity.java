/*
 * Shows the contact page inside the app in a WebView with JavaScript enabled, keeping a
 * non-cancelable progress dialog up while pages load. ContactWebViewClient shares the
 * progressDialog field with onCreate, showing it when a page starts and dismissing it when a page
 * finishes. Links starting with tel: open the dialer, http and https links load in the same
 * WebView, and the override returns true for every URL, so the WebView never hands a link
 * elsewhere itself.
 */
package com.brinora.ui.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

/*
 *
 *
 * Class ContactActivity shows the contact page in a WebView inside the application
 * instead of loading the webpage in a browser.
 *
 *
 */

public class ContactActivity extends BaseScreenActivity {

    /**
     * Created once in onCreate before loading starts and reused by the client for every page, so
     * it is shown and dismissed many times rather than recreated.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Back always closes the screen instead of stepping back through the WebView's history.
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.common_webview);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            WebView webView = (WebView) findViewById(R.id.webView);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so touching outside or pressing back cannot dismiss it while a page
            // loads.
            progressDialog.setCancelable(false);
            progressDialog.show();
            webView.setWebViewClient(new ContactWebViewClient());
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webView.loadUrl(Constants.CONTACT_US_URL);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getApplicationContext().getResources().getString(R.string.contactus));
        }
    }

    public class ContactWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            super.onPageStarted(view, url, facIcon);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with the number filled in; if no app handles ACTION_DIAL,
            // the failure is tracked and the page stays as it is.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // The dialog is raised here as well as in onPageStarted, and the isShowing checks
                // keep it from being shown twice.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                view.loadUrl(url);
            }
            // URLs with any other scheme match neither branch and, since true is returned, are not
            // loaded.
            return true;
        }
    }
}
