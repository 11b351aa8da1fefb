/*
 * Builds a cookie header value from the named cookies of one store.
 */
package app.cookies;

import java.util.Collection;

public interface CookieSource {
    String buildCookieHeader(Collection<String> cookieNames);
}
