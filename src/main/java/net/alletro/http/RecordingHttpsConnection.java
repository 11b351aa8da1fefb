/*
 * Wraps an HttpsURLConnection so the app uses it normally while one report per request reaches a
 * HttpPayloadCapture. Calls that begin the exchange stamp startTime once, and calls that read
 * response metadata also schedule a delayed report. getInputStream and getErrorStream return a
 * stream wrapped by the recorder, which calls reportPayload when it ends. The reported flag,
 * changed only by compareAndSet in reportOnce, lets the first path report and makes the other log
 * and do nothing. Request headers and the body stream are kept here and exposed through the
 * CapturedRequest getters.
 */
package net.alletro.http;

import android.annotation.TargetApi;

import app.log.Logger;
import app.log.LoggerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * {@link HttpsURLConnection} implementation which decorates a delegate HttpsURLConnection instance
 * and reports the request, once, to a {@link HttpPayloadCapture}.
 * Request headers are recorded as they are set on this connection.
 * <p>
 * The response payload is read through a stream wrapped by the {@link HttpPayloadCapture} and is reported
 * when that stream ends or is closed. Calls reading response data without a stream schedule a delayed report.
 */

public class RecordingHttpsConnection extends HttpsURLConnection implements PayloadListener, CapturedRequest {

    public static final Logger LOGGER = LoggerProvider.createLogger(RecordingHttpsConnection.class);
    // Delegate URLConnection we are decorating:
    public final HttpsURLConnection delegate;
    // Instance tracking whether we've been reported:
    public AtomicBoolean reported = new AtomicBoolean();
    /**
     * This wrapper's own copy of the headers set through it, seeded with Host from the url.
     * setRequestProperty replaces a field's list and addRequestProperty appends to it; headers the
     * delegate adds by itself do not appear here.
     */
    public final Map<String, List<String>> requestHeaders;
    // Request timestamp. (time of the first intercepted call)
    public long startTime;
    // Completion time (time the payload was reported or a delayed report was scheduled)
    public long endTime;

    /**
     * Null until getOutputStream is called, and stays null if the delegate returns no stream;
     * getPayload returns it as is.
     */
    public CapturingOutputStream requestBody;
    // Payload capture instance to which we report:
    public final HttpPayloadCapture recorder;
    // Flag used to indicate that an input or error stream was requested:
    public boolean inputStreamCalled;
    // Flag used to indicate a delayed report task was scheduled to capture payload:
    public boolean scheduled;

    /**
     * A null delegate is rejected at once because every call forwards to it; the recorder is
     * stored as given.
     */
    public RecordingHttpsConnection(URL url, HttpsURLConnection delegateConnection, HttpPayloadCapture recorder) {
        super(url);
        if (delegateConnection == null) {
            throw new NullPointerException("Internal url-connection must be provided !");
        }
        this.delegate = delegateConnection;
        this.recorder = recorder;
        requestHeaders = new HashMap<>();
        // Only the host name is recorded, without a port, so a url on port 8443 still yields just
        // the host.
        String host = url.getHost();
        if (host != null) {
            requestHeaders.put("Host", new ArrayList<>(Arrays.asList(host)));
        }
    }

    @Override
    public void connect() throws IOException {
        // recordStart runs before the delegate connects, so the timestamp covers connection setup.
        recordStart();
        delegate.connect();
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        recordStart();
        final InputStream inputStream = delegate.getInputStream();
        // Set only after the delegate call succeeds; if getInputStream throws, the flag stays
        // false and a later reportStatusCode still reports the request.
        inputStreamCalled = true;
        // Once the request is reported, the raw stream is returned without capture, since
        // reportOnce would discard any later report.
        return reported.get() ? inputStream : recorder.wrapResponseStream(inputStream, this);
    }

    @Override
    public InputStream getErrorStream() {
        recordStart();
        final InputStream errorStream = delegate.getErrorStream();
        if (errorStream == null) {
            // No error body (or no error): nothing will report through a stream, so the delayed
            // status-only report stays in charge.
            scheduleCompletion();
            return null;
        }
        // From here on the wrapped error stream, not reportStatusCode, is expected to report the
        // request.
        inputStreamCalled = true;
        return reported.get() ? errorStream : recorder.wrapResponseStream(errorStream, this);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        recordStart();
        OutputStream outputStream = delegate.getOutputStream();
        CapturingOutputStream stream = null;
        if (outputStream != null) {
            // The capture limit is the recorder's maxPayloadSize. Each call replaces requestBody
            // with a new wrapper, so only the latest stream's bytes are exposed.
            stream = new CapturingOutputStream(outputStream, recorder.maxPayloadSize);
        }
        requestBody = stream;
        return stream;
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        delegate.addRequestProperty(field, newValue);
        // Appends to any list already present, including the Host list seeded in the constructor,
        // in line with the multi-value add behaviour of URLConnection.
        List<String> previous = requestHeaders.get(field);
        if (previous == null) {
            previous = new ArrayList<>();
        }
        previous.add(newValue);
        requestHeaders.put(field, previous);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        recordStart();
        Map<String, List<String>> headerFields = delegate.getHeaderFields();
        // Reading headers counts as consuming the response without a stream. The first such call
        // schedules the delayed report, and scheduleCompletion makes later calls no-ops.
        scheduleCompletion();
        return headerFields;
    }

    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        recordStart();
        // The delegate reads the content by itself, outside any wrapped stream, so no body is
        // captured and the request is left to the delayed report.
        Object content = delegate.getContent();
        scheduleCompletion();
        return content;
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        recordStart();
        Object content = delegate.getContent(classes);
        scheduleCompletion();
        return content;
    }

    @Override
    public String getContentEncoding() {
        recordStart();
        String contentEncoding = delegate.getContentEncoding();
        scheduleCompletion();
        return contentEncoding;
    }

    @Override
    public int getContentLength() {
        recordStart();
        int contentLength = delegate.getContentLength();
        scheduleCompletion();
        return contentLength;
    }

    @Override
    public long getDate() {
        recordStart();
        long date = delegate.getDate();
        scheduleCompletion();
        return date;
    }

    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public long getExpiration() {
        recordStart();
        long expiration = delegate.getExpiration();
        scheduleCompletion();
        return expiration;
    }

    @Override
    public String getHeaderField(int index) {
        recordStart();
        String headerField = delegate.getHeaderField(index);
        scheduleCompletion();
        return headerField;
    }

    @Override
    public String getHeaderField(String key) {
        recordStart();
        String headerField = delegate.getHeaderField(key);
        scheduleCompletion();
        return headerField;
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        recordStart();
        long headerFieldDate = delegate.getHeaderFieldDate(field, defaultValue);
        scheduleCompletion();
        return headerFieldDate;
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        recordStart();
        int headerFieldInt = delegate.getHeaderFieldInt(field, defaultValue);
        scheduleCompletion();
        return headerFieldInt;
    }

    @Override
    public String getHeaderFieldKey(int index) {
        recordStart();
        String headerFieldKey = delegate.getHeaderFieldKey(index);
        scheduleCompletion();
        return headerFieldKey;
    }

    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        recordStart();
        long lastModified = delegate.getLastModified();
        scheduleCompletion();
        return lastModified;
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException {
        recordStart();
        int responseCode = delegate.getResponseCode();
        scheduleCompletion();
        return responseCode;
    }

    @Override
    public URL getURL() {
        return delegate.getURL();
    }

    @Override
    public String getCipherSuite() {
        return delegate.getCipherSuite();
    }

    @Override
    public String getContentType() {
        recordStart();
        String contentType = delegate.getContentType();
        scheduleCompletion();
        return contentType;
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return delegate.getLocalCertificates();
    }

    @Override
    public Principal getLocalPrincipal() {
        return delegate.getLocalPrincipal();
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return delegate.getPeerPrincipal();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return delegate.getServerCertificates();
    }

    @Override
    public String getResponseMessage() throws IOException {
        recordStart();
        String responseMessage = delegate.getResponseMessage();
        scheduleCompletion();
        return responseMessage;
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return delegate.getHostnameVerifier();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
        // Replaces the whole list, including the seeded Host entry when field is Host. Keys here
        // are case-sensitive, so Host and host are kept as separate entries.
        List<String> value = new ArrayList<>();
        value.add(newValue);
        requestHeaders.put(field, value);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        delegate.setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return delegate.getSSLSocketFactory();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        delegate.setSSLSocketFactory(sf);
    }

    @Override
    @TargetApi(19)
    public void setFixedLengthStreamingMode(long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    @TargetApi(24)
    public long getHeaderFieldLong(String name, long Default) {
        recordStart();
        long headerFieldLong = delegate.getHeaderFieldLong(name, Default);
        scheduleCompletion();
        return headerFieldLong;
    }

    @Override
    @TargetApi(24)
    public long getContentLengthLong() {
        recordStart();
        long contentLengthLong = delegate.getContentLengthLong();
        scheduleCompletion();
        return contentLengthLong;
    }

    @Override
    public int getStatusCode() throws IOException {
        // Unlike getResponseCode, this goes straight to the delegate without recordStart or
        // scheduleCompletion, so calling it does not change timing or scheduling state.
        return delegate.getResponseCode();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Returns a new HashMap copied from the delegate's header map, so structural changes by
        // the caller stay out of the delegate's map; the value lists themselves are shared.
        return new HashMap<>(delegate.getHeaderFields());
    }

    @Override
    public URL getRequestUrl() {
        return delegate.getURL();
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public CapturingOutputStream getPayload() {
        return requestBody;
    }

    /**
     * Reports this request with the given status code, unless an input or error stream was requested,
     * in which case the request is reported later through {@link #reportPayload}.
     *
     * @param code the response code to report
     * @throws IOException when an I/O error occurs while reporting
     */
    @Override
    public void reportStatusCode(int code) throws IOException {
        // This path leaves endTime as scheduleCompletion set it; only reportPayload restamps it.
        if (!inputStreamCalled) {
            reportOnce(null, 0, false, code);
        } else {
            LOGGER.log('d', "Not reporting request for URL %s since getInputStreamCalled was called and will be reported later", getRequestUrl());
        }
    }

    /**
     * Completion callback once the response payload was read to its end or its stream was closed.
     * Records the completion time and reports this request with the captured payload.
     *
     * @throws IOException when an I/O error occurs while reporting
     */
    @Override
    public void reportPayload(byte[] payload, long size, boolean truncated) throws IOException {
        // Overwrites any endTime stamped by scheduleCompletion, so timing ends when the body
        // finished rather than when headers were read; the status code is passed as 0.
        endTime = System.currentTimeMillis();
        reportOnce(payload, size, truncated, 0);
    }

    @Override
    public int hashCode() {
        // hashCode, equals and toString forward to the delegate, so this wrapper hashes and prints
        // as the connection it wraps.
        return delegate.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return delegate.equals(obj);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    // Convenience method to report this connection:
    public final void reportOnce(byte[] payload, long size, boolean truncated, int code) throws IOException {
        // compareAndSet lets the first caller win even when the stream end and the delayed report
        // happen on different threads; every later call only logs.
        if (reported.compareAndSet(false, true)) {
            recorder.processRequest(this, payload, size, truncated, code);
            LOGGER.log('i', "Reporting HTTPS request for URL %s", getRequestUrl());
        } else {
            LOGGER.log('d', "HTTPS request for URL %s is ignored since it is already reported", getRequestUrl());
        }
    }

    // Records start time for elapsed time calculation:
    public final void recordStart() {
        // A startTime of 0 means not yet started, so only the first intercepting call sets the
        // time and later calls keep it.
        if (startTime == 0) {
            LOGGER.log('d', "Intercepted request: %s", getRequestUrl());
            startTime = System.currentTimeMillis();
        }
    }

    // Schedules a delayed report of this connection unless one is already scheduled
    // or the request is already reported
    public final void scheduleCompletion() {
        // scheduled is never reset, so at most one delayed report is requested per connection, and
        // none once the request is reported.
        if (scheduled || reported.get()) {
            // skip this since either the delay task is already scheduled or the request is already reported
        } else {
            // set timestamp and schedule a deferred completion task to report later:
            endTime = System.currentTimeMillis();
            // endTime is set at the first metadata read, before the task is queued.
            recorder.scheduleDelayedReport(this);
            scheduled = true;
            LOGGER.log('d', "Scheduled HTTPS completion task for URL %s", getRequestUrl());
        }
    }

}
