package com.brinora.utils;

import android.util.Log;

import retrofit2.Response;

/**
 * Records the failures the app catches: the exception with its stack trace, together with what
 * it was doing (the service request code and the server's reply, the image that did not load,
 * the chat connection). Records go to the device log under the tag "ExceptionTrack". Recording
 * never throws, as it is called from catch blocks.
 */
public class ExceptionTrack {

    private static final String TAG = "ExceptionTrack";

    private static final ExceptionTrack INSTANCE = new ExceptionTrack();

    private ExceptionTrack() {
    }

    public static ExceptionTrack getInstance() {
        return INSTANCE;
    }

    /**
     * Records an exception caught anywhere in the app.
     */
    public void TrackLog(Exception e) {
        record("Exception", e);
    }

    /**
     * Records an error reported as text (for example by a web page).
     */
    public void TrackLog(String message) {
        record("Reported: " + message, null);
    }

    /**
     * Records an exception met while handling the reply to a service request.
     */
    public void TrackResponseCatch(Exception e, String requestCode, Response<?> response) {
        record("Response failure, request " + requestCode + describe(response), e);
    }

    /**
     * Records a reply whose status says the request failed.
     */
    public void TrackFailureStatus(String status, Response<?> response) {
        record("Failure status " + status + describe(response), null);
    }

    /**
     * Records an image that could not be loaded, with the section that showed it.
     */
    public void TrackImageFailure(Exception e, String section, String imageUrl) {
        record("Image failure in " + section + ", url " + imageUrl, e);
    }

    /**
     * Records an exception met in the chat.
     */
    public void TrackChatCatch(Exception e) {
        record("Chat failure", e);
    }

    /**
     * Records a failed chat connection attempt.
     */
    public void TrackChatConnectLog(Exception e, String detail, int attempt) {
        record("Chat connection failure (" + attempt + "): " + detail, e);
    }

    private static String describe(Response<?> response) {
        if (response == null) {
            return "";
        }
        try {
            return ", HTTP " + response.code() + " " + response.raw().request().url();
        } catch (Exception ignored) {
            return ", HTTP " + response.code();
        }
    }

    private static void record(String what, Exception e) {
        try {
            Log.e(TAG, what, e);
        } catch (RuntimeException ignored) {
            // Logging is best effort and must not disturb the caller's own error handling.
        }
    }
}
