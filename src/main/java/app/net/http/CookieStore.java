/*
 * Receives cookie names and values parsed from responses; values may be null.
 */
package app.net.http;

import java.util.Map;

public interface CookieStore {
    void saveCookies(Map<String, String> cookies);
}
