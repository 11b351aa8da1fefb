package in.juspay.godel.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.juspay.godel.ui.JuspayBrowserFragment;

/**
 * Stand-in for the Juspay payment browser's page client (in.juspay.godel, not served on Maven
 * Central): a plain WebViewClient bound to its view and fragment; the app's subclass does the
 * work.
 */
public class JuspayWebViewClient extends WebViewClient {

    private final WebView webView;
    private final JuspayBrowserFragment browserFragment;

    public JuspayWebViewClient(WebView webView, JuspayBrowserFragment browserFragment) {
        this.webView = webView;
        this.browserFragment = browserFragment;
    }
}
