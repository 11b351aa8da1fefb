/*
 * Reads the web view cookie string for one fixed domain and keeps only the cookies whose names are
 * requested. The result is rejoined with ";" and no spaces, so "a=1; b=2; c=3" filtered to {a, c}
 * becomes "a=1;c=3".
 */
package app.cookies;

import android.webkit.CookieManager;

import app.log.Logger;
import app.log.LoggerProvider;

import java.util.Collection;

class WebViewCookieSource implements CookieSource {

    private static final Logger LOG = LoggerProvider.createLogger(WebViewCookieSource.class);

    private final String domain;
    private final CookieManager manager;

    /**
     * A RuntimeException thrown here is caught and logged by CookieProviders, which then goes on
     * without web view cookies.
     */
    WebViewCookieSource(String domain) {
        manager = CookieManager.getInstance();

        this.domain = domain;
    }

    @Override
    public String buildCookieHeader(Collection<String> cookieNames) {
        if (manager == null) {
            return null;
        }

        try {
            String cookie = manager.getCookie(domain);

            if (cookie != null) {
                StringBuilder cookiesHeader = new StringBuilder(500);
                boolean first = true;
                // cookies are separated by "; ", so drop the space before each name
                for (String token : cookie.split(";\\s*")) {
                    // The name is the text before the first "=", so "b=x=y" is matched by the name
                    // "b" and kept whole.
                    if (cookieNames.contains(token.split("=")[0])) {
                        cookiesHeader.append(String.format("%s%s", first ? "" : ";", token));
                        first = false;
                    }
                }

                // When the domain has cookies but none of them match, this returns an empty string
                // rather than null.
                return cookiesHeader.toString();
            }
        } catch (Exception e) {
            LOG.logWithThrowable('e', "Exception trying to process cookie using webView cookie manager", e);
        }

        return null;
    }
}
