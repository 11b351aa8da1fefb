package app.net.http;

import java.util.Map;

/**
 * Sends GET and POST requests; its request parameters and responses are marker types that callers
 * cast to concrete classes.
 */
public interface HttpTransport {

    Response get(String url, RequestParams params, Map<String, String> headers);

    Response post(String url, Object data, Map<String, String> headers, RequestParams params);

    interface RequestParams {
    }

    interface Response {
    }
}
