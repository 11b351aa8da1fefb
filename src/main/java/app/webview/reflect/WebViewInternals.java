package app.webview.reflect;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.exceptions.ProcessingException;
import app.log.Logger;
import app.log.LoggerProvider;

import java.lang.reflect.Field;

/**
 * WebViewInternals provides a convenience layer to access WebView properties using reflection.
 * <p> {@link #getWebViewClient} e.g. allows to access the actual/implementing WebViewClient
 * instance.
 */
public class WebViewInternals {

    /**
     * Shared logger, used only to report a failed reflection setup.
     */
    public static final Logger logger = LoggerProvider.createLogger(WebViewInternals.class);
    public static Field webViewProviderField;
    public static Field contentsClientAdapterField;
    public static Field webViewClientField;
    /**
     * Set to true only after all three fields are found and made accessible; a partial setup
     * leaves it false.
     */
    public static boolean reflectionReady = false;

    static
    {
        // Runs once when the class loads; failure is logged here and the setup is tried again
        // from getWebViewClient with the class loader of the WebView's provider.
        initReflection(Thread.currentThread().getContextClassLoader());
    }

    /**
     * Returns the actual/implementing WebViewClient instance that was passed to
     * {@link WebView#setWebViewClient}.
     *
     * @param webview a webview.
     * @return the WebViewClient instance or <code>null</code> if no WebViewClient is set or
     * the set client is a <code>NullWebViewClient</code>.
     * @throws ProcessingException if the reflection fields are not initialized or cannot be read.
     */
    public static WebViewClient getWebViewClient(WebView webview) {
        if (!reflectionReady && webViewProviderField != null) {
            try {
                Object provider = webViewProviderField.get(webview);
                if (provider != null) {
                    initReflection(provider.getClass().getClassLoader());
                }
            } catch (Exception e) {
                logger.logWithThrowable('e', "Failed to read webview provider.", e);
            }
        }
        // Fails fast instead of letting a null field throw a NullPointerException inside the chain
        // below.
        if (!reflectionReady) {
            throw new ProcessingException("Failed to initialize WebView internals reflection fields");
        }
        try {
            // get actual WebView instance
            Object webViewProviderInstance = webViewProviderField.get(webview);
            // get the adapter that passes events to the WebViewClient
            Object webViewContentsClientAdaperInstance = contentsClientAdapterField.get(webViewProviderInstance);
            // get actual/implementing WebViewClient instance
            Object webviewClientInstance = webViewClientField.get(webViewContentsClientAdaperInstance);
            // The check is by simple class name so no reference to that implementation class is
            // needed; such a client counts as "no client set".
            if (webviewClientInstance != null && webviewClientInstance.getClass().getSimpleName().equals("NullWebViewClient")) {
                webviewClientInstance = null;
            }
            // A delegate that is not a WebViewClient fails this cast and is rethrown below as a
            // ProcessingException.
            return (WebViewClient) webviewClientInstance;
        } catch (Exception e) {
            // Every reflection failure, including a cast failure, is reported only with its
            // message; the cause is dropped.
            throw new ProcessingException(e.getMessage());
        }
    }

    /**
     * Initializes fields for reflective access to WebViewClient via unwrapping the WebView instance.
     *
     * @param loader class loader used to look up the WebView implementation classes.
     */
    public static void initReflection(ClassLoader loader) {
        // Any missing class or field stops the setup at that step, leaving the later fields null
        // and reflectionReady false.
        try {
            // access actual webview instance
            webViewProviderField = WebView.class.getDeclaredField("mProvider");
            // The field is private in WebView, so it cannot be read without this call.
            webViewProviderField.setAccessible(true);

            // access adapter instance that passes events to the WebViewClient
            Class<?> clsWebViewChromium = Class.forName("com.android.webview.chromium.WebViewChromium", false, loader);
            contentsClientAdapterField = clsWebViewChromium.getDeclaredField("mContentsClientAdapter");
            contentsClientAdapterField.setAccessible(true);

            // access WebViewClient
            Class<?> clsWebViewContentsClientAdapter = Class.forName("com.android.webview.chromium.WebViewContentsClientAdapter", false, loader);
            webViewClientField = clsWebViewContentsClientAdapter.getDeclaredField("mWebViewClient");
            webViewClientField.setAccessible(true);
            // Set last so that readers never see ready=true with a null field.
            reflectionReady = true;
        } catch (Exception e) {
            // Failure is only logged; callers find out through reflectionReady.
            logger.logWithThrowable('e', "Failed to initialize webview reflection fields.", e);
        }
    }
}
