/*
 * Server stand-in (test-only): does for a test what the web view's browser would do with a page
 * of the stand-in, since Robolectric's WebView records the address it is asked to load but fetches
 * and runs nothing. It fetches the page the app's web view loaded and makes the calls the page's
 * elements make (PushWebHandlers.bridge: data-bridge="object.method", data-arg='...') on the
 * JavaScript interfaces the app added to the web view, as the page's script would.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Pages {

    /** One element of a page that calls a bridge. */
    public static final class Call {
        public final String bridge;
        public final String arg;
        public final String label;
        public final boolean onLoad;

        Call(String bridge, String arg, String label, boolean onLoad) {
            this.bridge = bridge;
            this.arg = arg;
            this.label = label;
            this.onLoad = onLoad;
        }
    }

    private static final Pattern ELEMENT = Pattern.compile(
            "<button data-bridge=\"([^\"]+)\" data-arg='([^']*)'( data-when=\"load\" hidden| onclick=\"call\\(this\\)\")>([^<]*)</button>");

    private Pages() {
    }

    /** The page at an address, as the web view would receive it; fails unless the server sent a page. */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (connection.getResponseCode() != 200 || !String.valueOf(connection.getContentType()).startsWith("text/html")) {
                throw new IOException(url + " answered " + connection.getResponseCode() + " " + connection.getContentType());
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    /** The page the web view was last asked to load. */
    public static String loaded(WebView webView) throws IOException {
        return fetch(shadowOf(webView).getLastLoadedUrl());
    }

    public static List<Call> calls(String page) {
        List<Call> calls = new ArrayList<>();
        Matcher m = ELEMENT.matcher(page);
        while (m.find()) {
            calls.add(new Call(m.group(1), m.group(2).replace("&#39;", "'"), m.group(4), m.group(3).contains("load")));
        }
        return calls;
    }

    /** Makes the calls a page makes once it has loaded. */
    public static void load(WebView webView, String page) throws Exception {
        for (Call call : calls(page)) {
            if (call.onLoad) {
                run(webView, call);
            }
        }
    }

    /** Taps the page's element with this label. */
    public static void tap(WebView webView, String page, String label) throws Exception {
        for (Call call : calls(page)) {
            if (!call.onLoad && call.label.equals(label)) {
                run(webView, call);
                return;
            }
        }
        throw new AssertionError("no element \"" + label + "\" on the page");
    }

    /** Calls object.method(arg) on the interface the app added under that name, if the app exposes it to pages. */
    public static void run(WebView webView, Call call) throws Exception {
        String[] target = call.bridge.split("\\.");
        Object bridge = shadowOf(webView).getJavascriptInterface(target[0]);
        if (bridge == null) {
            throw new AssertionError("the app added no bridge named " + target[0]);
        }
        Method method = bridge.getClass().getMethod(target[1], String.class);
        if (!method.isAnnotationPresent(JavascriptInterface.class)) {
            throw new AssertionError(call.bridge + " is not open to pages");
        }
        method.setAccessible(true);
        method.invoke(bridge, call.arg);
    }
}
