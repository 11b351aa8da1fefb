package net.alletro.http;

import java.io.IOException;

/**
 * A <code>PayloadListener</code> is an object that receives
 * notifications about payload read from a {@link CapturingInputStream}.
 * <p>
 * Clients implement this interface in order to get notified about payload
 * read and react to the notification. Once the <code>PayloadListener</code> is
 * registered with a {@link CapturingInputStream}, the {@link
 * #reportPayload} method will be called when the stream ends or is closed.
 */
public interface PayloadListener {

    /**
     * Called by {@link CapturingInputStream} once payload was read until EOF or the stream was closed.
     *
     * @param payload    the actual payload read in case this is not empty
     * @param byteCount  number of bytes read.
     * @param isTruncate flag indicating whether the actual payload was truncated or not.
     * @throws IOException when an I/O error occurs.
     */
    void reportPayload(byte[] payload, long byteCount, boolean isTruncate) throws IOException;

    /**
     * Called once the response status code is known.
     *
     * @param statusCode a http response-code (i.e.: 200, 201 etc..)
     * @throws IOException when an I/O error occurs.
     */
    void reportStatusCode(int statusCode) throws IOException;

}
