/*
 * Describes what payload capture reads from one intercepted HTTP exchange: URL, method, status,
 * request and response headers, the captured request body stream, and start and end times.
 */
package net.alletro.http;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Request wrapper for capture tasks
 */
public interface CapturedRequest {
    int getStatusCode() throws IOException;

    URL getRequestUrl();

    Map<String, List<String>> getResponseHeaders();

    Map<String, List<String>> getRequestHeaders();

    CapturingOutputStream getPayload();

    long getStartTime();

    long getEndTime();

    String getRequestMethod();

}
