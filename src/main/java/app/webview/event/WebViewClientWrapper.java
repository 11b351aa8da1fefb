/*
 * Sits between a WebView and the app's own WebViewClient. Most callbacks log at debug level, then
 * forward to delegate with the same arguments, returning the delegate's result where there is one.
 * With no delegate, onFormResubmission, onReceivedClientCertRequest, onReceivedHttpAuthRequest and
 * onReceivedSslError fall back to the base WebViewClient. The should... methods return null or
 * false so the WebView handles the request itself, and the rest only log. onPageFinished also
 * injects a detector script into each finished page before the delegate is told.
 */
package app.webview.event;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;
import app.log.LoggerProvider;

/**
 * WebViewClient that logs the callbacks and forwards them to a wrapped client.
 *
 */
public class WebViewClientWrapper extends WebViewClient {
    public static final Logger logger = LoggerProvider.createLogger(WebViewClientWrapper.class);

    /**
     * Public and mutable, so the wrapped client can be replaced after construction; null is
     * allowed and every callback checks for it.
     */
    public WebViewClient delegate;

    /**
     * Constructor of WebViewClientWrapper.
     *
     * @param delegate the delegate for WebViewClientWrapper.
     */
    public WebViewClientWrapper(WebViewClient delegate) {
        this.delegate = delegate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        logger.log('d', "doUpdateVisitedHistory %s", url);
        if (delegate != null) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        logger.log('d', "onFormResubmission");
        if (delegate != null) {
            delegate.onFormResubmission(view, dontResend, resend);

        } else {
            // Without a delegate the base WebViewClient decides, which by default sends dontResend
            // so the form is not posted again.
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        logger.log('d', "onLoadResource %s", url);
        if (delegate != null) {
            delegate.onLoadResource(view, url);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        logger.log('d', "onPageFinished %s", url);
        // inject the detector script into the page head
        if (view != null) {
            // The javascript: URL runs in the current page. It creates a script element loading
            // js/detector-android.js, a relative path resolved against the page's own URL, and
            // gives it the id _cls_detector. It appends the element to the first head element and
            // stores the config object, with debugMode true, as window._config. It runs on every
            // onPageFinished, so a page that finishes more than once gets the script again.
            view.loadUrl("javascript: (function(e,t){var c={"
                    + "detectionScriptURI:\"js/detector-android.js\","
                    + " debugMode : true},d=t.createElement(\"script\");d.src=c"
                    + ".detectionScriptURI,d.type=\"text/javascript\",d.id=\"_cls_"
                    + "detector\";var i=t.getElementsByTagName(\"head\")[0];i.app"
                    + "endChild(d),e._config=c}(window,document));");
        }

        // The delegate hears of the finished page only after the injection has been requested.
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        logger.log('d', "onReceivedClientCertRequest");
        if (delegate != null) {
            delegate.onReceivedClientCertRequest(view, request);
        } else {
            // The base implementation cancels the client certificate request when no delegate
            // handles it.
            super.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logger.log('d', "onPageStarted %s", url);
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        logger.log('d', "onReceivedError [errorCode : %d; description : %s; failingUrl : %s]", errorCode, description, failingUrl);
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        logger.log('d', "onReceivedHttpAuthRequest [host : %s; realm : %s]", host, realm);
        if (delegate != null) {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            // With no delegate the base WebViewClient cancels the authentication request.
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        logger.log('d', "onReceivedLoginRequest [realm %s; account : %s; args : %s]", realm, account, args);
        if (delegate != null) {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Unlike the other callbacks, this one does not log.
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error);
        } else {
            // With no delegate the base WebViewClient cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        logger.log('d', "onScaleChanged");
        if (delegate != null) {
            delegate.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        logger.log('d', "onTooManyRedirects");
        if (delegate != null) {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        logger.log('d', "onUnhandledKeyEvent");
        if (delegate != null) {
            delegate.onUnhandledKeyEvent(view, event);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This overload takes a WebResourceRequest, which exists from Lollipop on, as the
        // TargetApi marks; the String overload below covers the URL-only callback.
        logger.log('d', "shouldInterceptRequest");
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, request);
        }
        // Returning null lets the WebView fetch the resource itself.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        logger.log('d', "shouldInterceptRequest %s", url);
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, url);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        logger.log('d', "shouldOverrideKeyEvent");
        if (delegate != null) {
            return delegate.shouldOverrideKeyEvent(view, event);
        }
        // Returning false lets the WebView handle the key event itself.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        logger.log('d', "shouldOverrideUrlLoading %s", url);
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
        // Returning false lets the WebView load the url itself rather than the app taking over the
        // navigation.
        return false;
    }
}
