/*
 * Immutable record of one captured HTTP exchange: url, method, status, the request and response
 * messages, and timing. It also holds a library code that the constructor restricts to 1 or 2,
 * throwing IllegalArgumentException for any other value.
 */
package net.alletro.http;

public class CapturedTransaction {

    final public String url;
    final public String method;
    final public int statusCode;
    final public CapturedMessage request;
    final public CapturedMessage response;
    final public long duration;
    final public long startTime;
    final public int library;

    public CapturedTransaction(String url, String method, int statusCode, CapturedMessage request, CapturedMessage response, long duration, long startTime, int library) {
        this.url = url;
        this.method = method;
        this.statusCode = statusCode;
        this.request = request;
        this.response = response;
        this.duration = duration;
        this.startTime = startTime;
        if (library == 1 || library == 2) {
            this.library = library;
        } else throw new IllegalArgumentException("Supporting only javanet and okhttp");
    }

    @Override
    public String toString() {
        // Leaves out statusCode and library. request and response print in Object's default form,
        // since CapturedMessage defines no toString.
        return String.format("[url=%s; method=%s; request=%s; response=%s; duration=%d; startTime=%d]", url, method, request, response, duration, startTime);
    }
}
