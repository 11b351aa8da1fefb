package agent.core;

import android.webkit.WebView;

import app.core2.SdkException;

/**
 * What the app calls on the agent.
 */
public final class AgentSdk {

    private AgentSdk() {
    }

    /**
     * Lets the pages of the web view report to the agent (hybrid mode).
     */
    public static void attachWebView(WebView webView) throws SdkException {
        DefaultAgent.getInstance().registerWebView(webView);
    }
}
