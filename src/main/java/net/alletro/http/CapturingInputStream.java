package net.alletro.http;

import app.log.Logger;
import app.log.LoggerProvider;

import common.util.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A {@link InputStream} instance which decorates the delegated input stream, counts the bytes read
 * and captures them up to a limit, notifying its listeners once the stream ends or is closed.
 *
 */

public class CapturingInputStream extends InputStream {

    public final static Logger LOGGER = LoggerProvider.createLogger(CapturingInputStream.class);

    // The underlying input stream this class decorates:
    public final InputStream source;
    // Buffer used to collect the payload during download:
    public final ByteArrayOutputStream buffer;
    // Maximum number of bytes to collect:
    public final int maxBytes;
    // Flag indicating whether the buffer is full or not:
    public boolean bufferFull = false;
    // Flag indicating whether we've already notified listeners that the stream finished.
    public boolean finished = false;
    // The final number of bytes finally read:
    public long bytesRead;
    // Listeners in case we need notifications when input-stream is finished:
    public final Collection<PayloadListener> listeners = new ArrayList<PayloadListener>(1);

    public CapturingInputStream(InputStream source, int limit) {
        this.maxBytes = limit;
        this.source = source;
        this.buffer = new ByteArrayOutputStream();
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        try {
            // Listeners are notified before the source is closed, so a stream closed before its
            // end still reports what was read so far.
            notifyListeners();
            buffer.close();
        } catch (Exception e) {
            LOGGER.logWithThrowable('e', "Failed closing stream", e);
        }
        source.close();
    }

    @Override
    public boolean equals(Object o) {
        return source.equals(o);
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }

    @Override
    public void mark(int readlimit) {
        source.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public int read() throws IOException {
        // Single-byte reads count and capture one byte; the end of the stream (-1) triggers the
        // completion notice instead.
        int b = source.read();
        if (b != -1) {
            bytesRead++;
            if (!bufferFull) {
                this.bufferFull = GeneralUtils.appendByte(b, maxBytes, buffer, LOGGER);
            }
        } else {
            notifyListeners();
        }
        return b;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int read = source.read(buffer);
        // The capture is skipped for 0 and counted; a -1 result means end of stream and notifies
        // the listeners.
        captureBytes(buffer, 0, read);
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = source.read(buffer, offset, length);
        captureBytes(buffer, offset, read);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        source.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return source.skip(byteCount);
    }

    /**
     * A negative length marks end of stream; otherwise the full length is counted even after the
     * buffer stops collecting at the limit.
     */
    public final void captureBytes(byte[] payload, int offset, int length) {
        if (length > -1) {
            bytesRead += length;
            if (!bufferFull) {
                this.bufferFull = GeneralUtils.appendBytes(payload, offset, length, maxBytes, buffer, LOGGER);
            }
        } else {
            notifyListeners();
        }
    }

    // Notifies the listeners, once, with the captured payload:
    public final void notifyListeners() {
        // The finished flag makes this run once, whether triggered by end of stream or close, and
        // listener errors are logged so each listener still gets called.
        if (!finished) {
            finished = true;
            byte[] capturedBytes = buffer.toByteArray();
            for (PayloadListener listener : listeners) {
                try {
                    listener.reportPayload(capturedBytes, bytesRead, bufferFull);
                } catch (Exception e) {
                    LOGGER.logWithThrowable('e', "Failed handling payload event", e);
                }
            }
        }
    }

    @Override
    public String toString() {
        return source.toString();
    }

}
