package app.api;

/**
 * Reports a failed call with its request code and message.
 */
public interface ErrorListener {
    void onFailure(int code, String message);
}
