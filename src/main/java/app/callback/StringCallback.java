/*
 * Callback that receives an int code together with a string payload.
 */
package app.callback;

public interface StringCallback {
    void onResult(final int what, final String implData);
}
