package net.alletro.http;

import java.util.List;
import java.util.Map;

/**
 * One side of a captured exchange; byteCount may exceed body.length when truncated is set.
 */
public class CapturedMessage {

    final public Map<String, List<String>> headers;
    final public byte[] body;
    final public long byteCount;
    final public boolean truncated;
    final public int bodySize;

    public CapturedMessage(Map<String, List<String>> headers, byte[] body, long byteCount, boolean truncated, int bodySize) {
        this.headers = headers;
        this.body = body;
        this.byteCount = byteCount;
        this.truncated = truncated;
        this.bodySize = bodySize;
    }

}
