package in.juspay.godel.ui;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the Juspay payment browser's web view (in.juspay.godel, not served on Maven
 * Central): a plain WebView.
 */
public class JuspayWebView extends WebView {

    public JuspayWebView(Context context) {
        super(context);
    }
}
