/*
 * Callback pair that separates error reports (code and message) from Retrofit responses.
 */
package app.api;

import retrofit2.Response;

public interface ResultListener {
    void onReceiveError(int code, String message);

    void onReceiveResult(int code, Response response);
}
