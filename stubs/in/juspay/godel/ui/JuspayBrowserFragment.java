package in.juspay.godel.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Juspay payment browser fragment (in.juspay.godel, not served on Maven Central).
 * It shows a web view, tells the host when the view is ready (so the host can set its client), then
 * opens the "url" argument, posting the "postData" argument when there is one. The payment page and
 * its outcome come from that URL; this browser confirms nothing itself. Back on the first page
 * reports the transaction as cancelled.
 */
public class JuspayBrowserFragment extends Fragment {

    public interface JuspayWebviewCallback {
        void webviewReady();
    }

    public interface JuspayBackButtonCallback {
        void transactionCancelled();

        void transactionCancelled(JSONObject result);
    }

    private JuspayWebView webView;
    private JuspayWebviewCallback webviewCallback;
    private JuspayBackButtonCallback backButtonCallback;

    /**
     * The real SDK warms up its services here; the pages this stand-in shows need nothing
     * prepared.
     */
    public static void openJuspayConnection(Context context) {
    }

    public void setupJuspayWebviewCallbackInterface(JuspayWebviewCallback callback) {
        this.webviewCallback = callback;
    }

    public void setupJuspayBackButtonCallbackInterface(JuspayBackButtonCallback callback) {
        this.backButtonCallback = callback;
    }

    public JuspayWebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new JuspayWebView(requireContext());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (backButtonCallback != null) {
                    backButtonCallback.transactionCancelled();
                }
                return true;
            }
        });
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webviewCallback != null) {
            webviewCallback.webviewReady();
        }
        Bundle args = getArguments();
        String url = args != null ? args.getString("url") : null;
        if (url == null) {
            return;
        }
        String postData = args.getString("postData");
        if (postData != null) {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }
    }
}
