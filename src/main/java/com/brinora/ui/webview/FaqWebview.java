/*
 * Shows the FAQ page in a WebView screen with an up button in the toolbar and a blocking progress
 * dialog. onCreate shows the dialog and starts loading the page. The inner WebViewClient dismisses
 * the shared dialog when the page finishes, and it keeps the view from following links.
 */
package com.brinora.ui.webview;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brinora.ui.activities.BaseScreenActivity;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.palmatrimony.R;

public class FaqWebview extends BaseScreenActivity {


   /**
    * This dialog is shared with ProgressWebViewClient, which dismisses it once the page has
    * loaded.
    */
   public ProgressDialog progressDialog=null;

    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.common_webview);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.ln_Faq));

            }

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            WebView webView = (WebView) findViewById(R.id.webView);
            // The client is set before loadUrl, so its onPageFinished sees the first page.
            webView.setWebViewClient(new ProgressWebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // The page is served by the app's server, whose address is a setting (UrlGenerator).
            webView.loadUrl(UrlGenerator.getRetrofitBaseUrl(0)+"cbsmob/site/faq.php");

        }
        catch (Exception e){
            // Any failure during setup is logged rather than thrown, so the screen can still open
            // with a partly built layout.
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        // Every item is reported as handled, including ones other than home.
        return true;
    }

    public class ProgressWebViewClient extends WebViewClient {

        /**
         * Returning true cancels every navigation the page starts, so links tapped in the FAQ do
         * nothing.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire more than once, so the dialog is dismissed only while it is
            // still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
