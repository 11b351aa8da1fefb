package app.cookies;

import app.log.Logger;
import app.log.LoggerProvider;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.Collection;
import java.util.List;

/**
 * A {@link CookieSource} which acquires cookies using the existing cookie manager on default JAVA implementation.
 */
class JavaCookieSource implements CookieSource {

    private static final Logger LOG = LoggerProvider.createLogger(JavaCookieSource.class);

    private final CookieHandler handler;

    public JavaCookieSource() {
        handler = CookieManager.getDefault();
    }


    /**
     * Builds a header string based on existing cookie manager.
     *
     * @param cookieNames The list of cookie names to load from cookie manager.
     * @return A string holding the matching cookies as a cookie header value or <code>null</code> if nothing found.
     */
    @Override
    public String buildCookieHeader(Collection<String> cookieNames) {
        // Only a CookieManager exposes a store; any other default handler, or none, yields no
        // header.
        if (!(handler instanceof CookieManager)) {
            return null;
        }
        try {
            CookieStore cookieStore = ((CookieManager) handler).getCookieStore();
            List<HttpCookie> cookies = cookieStore != null ? cookieStore.getCookies() : null;
            if (cookies == null || cookies.isEmpty()) {
                return null;
            }

            StringBuilder cookieHeaderValue = new StringBuilder(500);
            boolean first = true;
            for (HttpCookie cookie : cookies) {
                String name = cookie.getName();
                // Only requested names are included; the order follows the store, not the
                // requested names.
                if (!cookieNames.contains(name)) {
                    continue;
                }
                String value = cookie.getValue();
                // Pairs are joined with ";" without a space, e.g. "a=1;b=2".
                cookieHeaderValue.append(String.format("%s%s=%s", first ? "" : ";", name, value));
                LOG.log('d', "Processed cookie [name : %s]", name);
                first = false;
            }

            String cookieHeader = null;
            // If no requested cookie matched, this gives null rather than an empty string.
            if (cookieHeaderValue.length() > 0) {
                cookieHeader = cookieHeaderValue.toString();
            }

            return cookieHeader;

        } catch (Exception e) {
            LOG.logWithThrowable('e', "Exception parsing cookies using Cookie store", e);
        }

        return null;
    }

}
