package app.net.http;

/**
 * Marker types only; callers cast them to concrete classes.
 */
public interface HttpTransport {

    interface RequestParams {
    }

    interface Response {
    }
}
