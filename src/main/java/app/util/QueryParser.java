package app.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads parameters from a url query string or a form-encoded body.
 */
public final class QueryParser {

    private QueryParser() {
    }

    /**
     * The decoded query parameters of the url, the first value of each name.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * The raw value of the form field named key ("key=value&..."), at most maxLength bytes; an
     * empty array when the field is missing.
     */
    public static byte[] extractValue(byte[] body, byte[] key, int maxLength) {
        int start = 0;
        while (start < body.length) {
            int end = start;
            while (end < body.length && body[end] != '&') {
                end++;
            }
            int eq = start + key.length;
            if (eq < end && body[eq] == '=' && ByteArrays.indexOfInRange(body, key, start, eq) == start) {
                int length = Math.min(end - eq - 1, maxLength);
                byte[] value = new byte[length];
                System.arraycopy(body, eq + 1, value, 0, length);
                return value;
            }
            start = end + 1;
        }
        return new byte[0];
    }
}
