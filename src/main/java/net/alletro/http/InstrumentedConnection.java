/*
 * Wraps an HttpURLConnection, forwarding the calls it overrides while timing the exchange and
 * reporting it once to HttpPayloadCapture. The first call that connects or touches the response
 * stamps the start time. Reading status, headers or content schedules a status-only report one
 * second later; handing out the body or error stream instead wraps it, and the stream's completion
 * reports the body. Request headers are mirrored locally and the request body is captured through
 * getOutputStream. An atomic flag lets only the first of these competing reports reach
 * processRequest.
 */
package net.alletro.http;

import android.annotation.TargetApi;

import app.log.Logger;
import app.log.LoggerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link HttpPayloadCapture} is responsible for sending the request / response payload as raw data if there is no suspended read operation
 *
 */
public class InstrumentedConnection extends HttpURLConnection implements PayloadListener, CapturedRequest{

    public static final Logger LOG = LoggerProvider.createLogger(InstrumentedConnection.class);

    /**
     * The connection that does the real work; the overridden calls are delegated to it.
     */
    public final HttpURLConnection httpConnection;
    public final HttpPayloadCapture capturer;
    /**
     * Local copy of request headers for the capture report, since the wrapped connection's
     * getRequestProperties throws IllegalStateException once connected; seeded with Host from the
     * URL.
     */
    public final Map<String, List<String>> header;

    /**
     * 0 means not started; set once by markStart.
     */
    public long startTime;
    /**
     * Set by scheduleCompletion, then overwritten by reportPayload when a body stream finishes.
     */
    public long endTime;
    /**
     * Ensures at most one delayed report is scheduled.
     */
    public boolean completionScheduled;
    /**
     * Once a body or error stream is handed out, the delayed status-only report stands down and
     * the stream reports instead.
     */
    public boolean inputStreamCalled;

    public AtomicBoolean reported = new AtomicBoolean(); //guard report only once
    /**
     * Latest wrapper returned by getOutputStream; null until then.
     */
    public CapturingOutputStream payload;

    public InstrumentedConnection(URL url, HttpURLConnection httpConnection,
                                  HttpPayloadCapture httpPayloadCapture) {
        super(url);
        // Fails fast, since every delegated call would otherwise throw later.
        if (httpConnection == null) {
            throw new NullPointerException("Internal url-connection must be provided!");
        }
        this.httpConnection = httpConnection;
        this.capturer = httpPayloadCapture;
        header = new HashMap<String, List<String>>();

        String host = url.getHost();

        if (host != null) {
            header.put("Host", new ArrayList<String>(Arrays.asList(host)));
        }
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        httpConnection.addRequestProperty(field, newValue);

        // Appends to any list already stored for the field: adding "a" then "b" under Accept gives
        // [a, b].
        List<String> value = header.get(field);
        value = value != null ? value : new ArrayList<String>();

        value.add(newValue);

        header.put(field, value);
    }

    @Override
    public boolean usingProxy() {
        return httpConnection.usingProxy();
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        httpConnection.setIfModifiedSince(newValue);
    }

    @Override
    public boolean getDoInput() {
        return httpConnection.getDoInput();
    }

    @Override
    public void disconnect() {
        httpConnection.disconnect();
    }

    @Override
    public InputStream getErrorStream() {
        markStart();

        final InputStream errorStream = httpConnection.getErrorStream();
        if (errorStream == null) {
            // No error body (or no error): nothing will report through a stream, so the delayed
            // status-only report stays in charge.
            scheduleCompletion();
            return null;
        }
        // Set before the reported check, so a delayed status report arriving later is skipped even
        // when the stream comes back unwrapped.
        inputStreamCalled = true;

        // Already reported: returning the raw stream avoids a wrapper whose later report would
        // only be ignored.
        if (reported.get()) {
            return errorStream;
        }

        return capturer.wrapResponseStream(errorStream, this);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        httpConnection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getDefaultUseCaches() {
        return httpConnection.getDefaultUseCaches();
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        httpConnection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        httpConnection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        httpConnection.setRequestMethod(method);
    }

    @TargetApi(19)
    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        httpConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        httpConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public int getReadTimeout() {
        return httpConnection.getReadTimeout();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        // Header and status reads all follow this pattern: start the clock, delegate, then
        // schedule the delayed report; an exception from the wrapped call skips the scheduling.
        markStart();
        Map<String, List<String>> ret = httpConnection.getHeaderFields();
        scheduleCompletion();
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashing are delegated to the wrapped connection.
        return httpConnection.equals(obj);
    }

    @Override
    public long getDate() {
        markStart();
        long ret = httpConnection.getDate();
        scheduleCompletion();
        return ret;
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        markStart();
        String ret = httpConnection.getHeaderFieldKey(posn);
        scheduleCompletion();
        return ret;
    }

    @Override
    public void setUseCaches(boolean newValue) {
        httpConnection.setUseCaches(newValue);
    }

    @Override
    public String getHeaderField(String key) {
        markStart();
        String ret = httpConnection.getHeaderField(key);
        scheduleCompletion();
        return ret;
    }

    @Override
    @TargetApi(24)
    public long getHeaderFieldLong(String name, long Default) {
        markStart();
        long v = httpConnection.getHeaderFieldLong(name, Default);
        scheduleCompletion();
        return v;
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        httpConnection.setDefaultUseCaches(newValue);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return httpConnection.getRequestProperties();
    }

    @Override
    public void setDoOutput(boolean newValue) {
        httpConnection.setDoOutput(newValue);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        httpConnection.setReadTimeout(timeoutMillis);
    }

    @Override
    public int getContentLength() {
        markStart();
        int ret = httpConnection.getContentLength();
        scheduleCompletion();
        return ret;
    }

    @Override
    @TargetApi(24)
    public long getContentLengthLong() {
        markStart();
        long ret = httpConnection.getContentLengthLong();
        scheduleCompletion();
        return ret;
    }

    @Override
    public int hashCode() {
        return httpConnection.hashCode();
    }

    @Override
    public boolean getUseCaches() {
        return httpConnection.getUseCaches();
    }

    @Override
    public String getHeaderField(int pos) {
        markStart();
        String ret = httpConnection.getHeaderField(pos);
        scheduleCompletion();
        return ret;
    }

    @Override
    public int getHeaderFieldInt(String field, int Default) {
        markStart();
        int ret = httpConnection.getHeaderFieldInt(field, Default);
        scheduleCompletion();
        return ret;
    }

    @Override
    public String getContentEncoding() {
        markStart();
        String ret = httpConnection.getContentEncoding();
        scheduleCompletion();
        return ret;
    }

    @Override
    public boolean getAllowUserInteraction() {
        return httpConnection.getAllowUserInteraction();
    }

    @Override
    public long getIfModifiedSince() {
        return httpConnection.getIfModifiedSince();
    }

    @Override
    public Permission getPermission() throws IOException {
        return httpConnection.getPermission();
    }

    @Override
    public Object getContent() throws IOException {
        markStart();
        Object ret = httpConnection.getContent();
        scheduleCompletion();
        return ret;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        markStart();

        // If the wrapped call throws, for instance on an error status, inputStreamCalled stays
        // false and the delayed status report remains in charge.
        InputStream in = httpConnection.getInputStream();
        inputStreamCalled = true;

        if (reported.get()) {
            return in;
        }
        // Returns null when the wrapped connection gave no stream.
        return capturer.wrapResponseStream(in, this);
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        markStart();
        Object ret = httpConnection.getContent(types);
        scheduleCompletion();
        return ret;
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        httpConnection.setAllowUserInteraction(newValue);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return httpConnection.getInstanceFollowRedirects();
    }

    @Override
    public long getHeaderFieldDate(String field, long Default) {
        markStart();
        long ret = httpConnection.getHeaderFieldDate(field, Default);
        scheduleCompletion();
        return ret;
    }

    @Override
    public String getContentType() {
        markStart();
        String ret = httpConnection.getContentType();
        scheduleCompletion();
        return ret;
    }

    @Override
    public void connect() throws IOException {
        // Only starts the clock; connecting alone schedules no report.
        markStart();

        httpConnection.connect();
    }

    @Override
    public String getResponseMessage() throws IOException {
        markStart();
        String ret = httpConnection.getResponseMessage();
        scheduleCompletion();
        return ret;
    }

    @Override
    public long getExpiration() {
        markStart();
        long ret = httpConnection.getExpiration();
        scheduleCompletion();
        return ret;
    }

    @Override
    public boolean getDoOutput() {
        return httpConnection.getDoOutput();
    }

    @Override
    public URL getURL() {
        return httpConnection.getURL();
    }

    @Override
    public String toString() {
        return httpConnection.toString();
    }

    @Override
    public String getRequestMethod() {
        return httpConnection.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        // Replaces any earlier values with a single-element list, matching the set-versus-add
        // behaviour of the wrapped call.
        httpConnection.setRequestProperty(field, newValue);

        ArrayList<String> value = new ArrayList<String>();
        value.add(newValue);

        header.put(field, value);
    }

    @Override
    public int getResponseCode() throws IOException {
        markStart();
        int ret = httpConnection.getResponseCode();
        scheduleCompletion();
        return ret;
    }

    @Override
    public long getLastModified() {
        markStart();
        long ret = httpConnection.getLastModified();
        scheduleCompletion();
        return ret;
    }

    @Override
    public String getRequestProperty(String field) {
        return httpConnection.getRequestProperty(field);
    }

    @Override
    public void setDoInput(boolean newValue) {
        httpConnection.setDoInput(newValue);
    }

    @Override
    public int getConnectTimeout() {
        return httpConnection.getConnectTimeout();
    }

    @Override
    public void reportPayload(byte[] payload, long size, boolean bufFull) throws IOException {
        endTime = System.currentTimeMillis();

        reportOnce(payload, size, bufFull, 0);
    }

    @Override
    public void reportStatusCode(int statusCode) throws IOException {
        // Status 1 comes from the delayed task and 2 from a failed schedule; either is dropped
        // when a body stream was handed out, since that stream reports instead.
        if (!inputStreamCalled) {
            reportOnce(null, 0, false, statusCode);
        } else {
            LOG.log('d', "Not reporting request for URL %s since getInputStreamCalled was called and will be reported later",
                    getRequestUrl());
        }
    }

    @Override
    public int getStatusCode()
            throws IOException {
        // Calls the wrapped connection directly, so reading the status during processRequest
        // neither moves startTime nor schedules another report.
        return httpConnection.getResponseCode();
    }

    @Override
    public URL getRequestUrl() {
        return httpConnection.getURL();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Returns a fresh HashMap copy on each call, read straight from the wrapped connection
        // without the timing hooks.
        return new HashMap<String, List<String>>(httpConnection.getHeaderFields());
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        // Returns the live local map, not a copy.
        return header;
    }

    @Override
    public CapturingOutputStream getPayload() {
        return payload;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        markStart();

        OutputStream original = httpConnection.getOutputStream();

        // Each call makes a new capturing wrapper limited to maxPayloadSize and replaces payload,
        // so only bytes written through the most recently returned stream reach processRequest.
        if (original != null) {
            payload = new CapturingOutputStream(original, capturer.maxPayloadSize);
        } else {
            payload = null;
        }

        return payload;
    }

    /**
     * The first caller wins the compareAndSet, so the stream callback and the delayed task cannot
     * both report, even from different threads; the flag stays set if processRequest throws, so
     * there is no retry.
     */
    public final void reportOnce(byte[] payload, long size, boolean bufFull, int statusCode) throws IOException {
        if (reported.compareAndSet(false, true)) {
            capturer.processRequest(this, payload, size, bufFull, statusCode);

            LOG.log('i', "Reporting HTTP request for URL %s", getRequestUrl());
        } else {
            LOG.log('d', "HTTP request for URL %s is ignored since it is already reported", getRequestUrl());
        }
    }

    public final void markStart() {
        // Zero marks "not yet started", so only the first of the many hooked calls sets the time.
        if (startTime == 0) {
            LOG.log('d', "Intercepted request: %s", getRequestUrl());
            startTime = System.currentTimeMillis();
        }
    }

    public final void scheduleCompletion() {
        // Checks both flags so repeated header reads schedule one task, and none once a report has
        // been made.
        if (!completionScheduled && !reported.get()) {
            // End time is stamped here as a provisional value for a status-only report.
            endTime = System.currentTimeMillis();

            capturer.scheduleDelayedReport(this);
            // Set only after scheduleDelayedReport returns; if scheduling failed there, the
            // immediate report has already run.
            completionScheduled = true;

            LOG.log('d', "Scheduled HTTP completion task for URL %s", getRequestUrl());
        }
    }
}
