/*
 * Wraps an output stream so that every write goes to the target first and is then counted and
 * copied, up to a limit, into an in-memory buffer. bytesWritten counts every byte written. The
 * buffer keeps only what GeneralUtils.appendByte and appendBytes accept, and bufferFull stores
 * their result. RecordingHttpsConnection exposes this stream as the request body it returns from
 * getPayload.
 */
package net.alletro.http;

import app.log.Logger;
import app.log.LoggerProvider;

import common.util.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link OutputStream} decorator which listens to payload sent by this stream.
 */
public class CapturingOutputStream extends OutputStream {

    public final static Logger LOGGER = LoggerProvider.createLogger(CapturingOutputStream.class);

    // The actual decorated output-stream.
    public final OutputStream target;
    // Buffer for collecting stream packets
    public final ByteArrayOutputStream buffer;

    // Maximum payload to collect:
    public final int limit;

    // Actual number of bytes written:
    public long bytesWritten;

    // Flag indicating whether the buffer is full or not:
    public boolean bufferFull = false;


    public CapturingOutputStream(OutputStream target, int limit) {
        this.limit = limit;
        this.target = target;
        this.buffer = new ByteArrayOutputStream();
    }

    @Override
    public void close() throws IOException {
        // Closing the buffer is wrapped so that a failure there is logged and the target still
        // gets closed.
        try {
            buffer.close();
        } catch (Exception e) {
            LOGGER.logWithThrowable('e', "Failed closing stream", e);
        }
        target.close();
    }

    @Override
    public boolean equals(Object o) {
        return target.equals(o);
    }

    @Override
    public void flush() throws IOException {
        target.flush();
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }

    @Override
    public String toString() {
        return target.toString();
    }

    @Override
    public void write(int oneByte) throws IOException {
        // The target is written first, so a failed write throws before anything is counted or
        // captured.
        target.write(oneByte);
        bytesWritten++;
        bufferFull = GeneralUtils.appendByte(oneByte, limit, buffer, LOGGER);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        target.write(buffer);
        captureBytes(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        target.write(buffer, offset, length);
        captureBytes(buffer, offset, length);
    }

    public final void captureBytes(byte[] payload, int offset, int length) {
        // Bytes are counted even after the buffer is full: with limit 100 and two 80-byte writes,
        // bytesWritten reaches 160 whatever the buffer kept.
        bytesWritten += length;
        if (!bufferFull) {
            bufferFull = GeneralUtils.appendBytes(payload, offset, length, this.limit, buffer, LOGGER);
        }
    }
}
