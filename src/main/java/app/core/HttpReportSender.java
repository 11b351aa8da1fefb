/*
 * Talks to a remote service over an HttpTransport: it fetches a key configuration and an app
 * configuration with GET requests, and it posts reports, batches, screenshots and requests that
 * come from web pages. Before each request, a method rewrites the cookie string in one shared
 * ReportCookieState. It then builds a URL through the UrlBuilder from values the ConnectionMonitor
 * supplies, and passes the URL, body, headers and cookie state to the transport. This class only
 * adds or overwrites entries in the shared headers map. Configuration responses go through
 * parseConfigResponse, which turns the status code into either a string or an exception; the post
 * methods return the response's isAcceptable result.
 */
package app.core;

import android.text.TextUtils;

import app.core.config.EncryptionManager;
import app.net.http.HttpResponse;
import app.net.http.HttpTransport;
import app.events.EventType;
import app.exceptions.ApplicationIdException;
import app.log.Logger;
import app.log.LoggerProvider;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public class HttpReportSender implements ReportSender {

    public static final Logger LOG = LoggerProvider.createLogger(HttpReportSender.class);

    public final HttpTransport httpClient;
    /**
     * Supplies the app id, extras, secret, token, URLs and user properties used to build every
     * request.
     */
    public final ServiceLauncher.ConnectionMonitor appInfo;
    public final UrlBuilder urlProvider;
    public final Map<String, String> headers;
    public final EncryptionManager encryptionManager;
    /**
     * One cookie state is reused by every method except sendCrashSessionRemote, and each method
     * overwrites its cookie before sending, so the cookie always reflects the most recent call.
     */
    public final ReportCookieState cookieState;

    public HttpReportSender(HttpTransport httpClient, ServiceLauncher.ConnectionMonitor appInfo,
                            UrlBuilder urlProvider, EncryptionManager encryptionManager,
                            String defaultCookie) {
        this.appInfo = appInfo;
        this.httpClient = httpClient;
        this.urlProvider = urlProvider;
        this.encryptionManager = encryptionManager;
        // When the secret is non-null, the constructor stores it as the CLSINTEGRID extra, so it
        // ends up in every cookie that serializes the extras.
        this.cookieState = new ReportCookieState(appInfo.getAppId(), appInfo.getExtras(), appInfo.getSecret());
        this.cookieState.integrationId = defaultCookie;
        this.headers = new HashMap<>();
        // Every post that uses this map carries this content type unless a later put replaces it.
        this.headers.put("Content-Type", "application/octet-stream");
    }

    /**
     * Uses the config URL, or the main URL when no config URL is set. The token stands in the
     * session-id slot of the cookie, the hit id is 0 and aType is 3, so the cookie reads
     * CLSTYPE=d. The result or exception comes from parseConfigResponse.
     */
    public String fetchKeyConfig() throws ConnectException, ApplicationIdException {
        String baseUrl = appInfo.getConfigUrl();
        if (baseUrl == null) {
            baseUrl = appInfo.getUrl();
        }
        String url = urlProvider.buildKeyConfigUrl(baseUrl, appInfo.getAppId());

        LOG.log('d', "secret Key Config Url %s", url);
        cookieState.updateCookies(appInfo.getToken(), 0, EventType.configuration, 3);

        HttpTransport.Response response = httpClient.get(url, cookieState, null);

        return (String) parseConfigResponse(response);
    }

    /**
     * A 200 with a non-empty body returns that body, and a 200 with an empty or null body throws
     * ApplicationIdException. A -1 throws ConnectException carrying the body text. A 404 throws
     * ApplicationIdException carrying the app id. Any other code, for example 500, throws
     * ConnectException naming the code.
     */
    public final String parseConfigResponse(HttpTransport.Response result) throws ApplicationIdException, ConnectException {
        HttpResponse resp = (HttpResponse) result;
        // Only positive codes are logged here; the -1 case logs its body inside its own branch.
        if (resp.statusCode > 0) {
            LOG.log('i',"Fetch app configuration result %d", resp.statusCode);
        }

        switch (resp.statusCode) {
            case 200: {
                String res = resp.body;
                if (TextUtils.isEmpty(res)) {
                    throw new ApplicationIdException(res);
                }
                return res;
            }
            case -1: {
                LOG.log('e',"Error fetching application configuration: %s", resp.body);
                throw new ConnectException(resp.body);
            }
            case 404: {
                LOG.log('w',"No application configuration for app %s", appInfo.getAppId());
                throw new ApplicationIdException(appInfo.getAppId());
            }
            default: {
                LOG.log('w',"Unexpected state, response should be 200");
                throw new ConnectException("Error fetching application configuration: HTTP error " + resp.statusCode);
            }
        }
    }

    /**
     * Uses the same URL fallback as fetchKeyConfig, but uses aType 2 (CLSTYPE=c) and passes the
     * caller's extra header fields to the transport.
     */
    public String fetchConfiguration(Map<String, String> headerFields) throws ApplicationIdException, ConnectException {
        String baseUrl = appInfo.getConfigUrl();
        if (baseUrl == null) {
            baseUrl = appInfo.getUrl();
        }
        String url = urlProvider.buildAppConfigUrl(baseUrl, appInfo.getAppId());

        LOG.log('d',"Application Configuration url %s", url);
        if (appInfo.getUserProperties().has("CUID")) {
            try {
                String cuid = appInfo.getUserProperties().getString("CUID");
                // The extras map is the cookie state's own copy, so the CUID stays in this cookie
                // and in every later cookie built from this state.
                cookieState.extras.put("CUID", cuid);
                LOG.log('d',"put cookie %s=%s", "CUID", cuid);
            } catch (JSONException ex) {
                // A JSONException only leaves the CUID out; the request still goes ahead.
                LOG.logWithThrowable('e',"failed add user id into cookie", ex);
            }
        }


        cookieState.updateCookies(appInfo.getToken(), 0, EventType.configuration, 2);

        HttpTransport.Response response = httpClient.get(url, cookieState, headerFields);

        return parseConfigResponse(response);
    }

    public boolean sendReport(byte[] metadata, String sessionId, int seqId,
                          EventType eventType, String clientApiKey, UUID correlationId,
                          String serverJson) {
        // Rejecting a null body here happens before the cookie or headers are touched.
        if (metadata == null) throw new NullPointerException("metadata");

        // aType 0 gives CLSTYPE=a, and seqId goes into CLSHITID.
        cookieState.updateCookies(sessionId, seqId, eventType, 0);

        String url = urlProvider.buildMetricsUrl(
                appInfo.getUrl(),
                appInfo.getAppId(),
                sessionId,
                seqId,
                appInfo.isNewSessionizingDisabled()
        );

        LOG.log('d',"Json url %s", url);

        // The client key is overwritten on every post that goes through the shared map.
        headers.put("X-Globex-Client-Key", clientApiKey);
        if (correlationId != null) {
            headers.put("X-Globex-Correlation-UUID", correlationId.toString());
        }
        // The group-key header is set only when serverJson is non-empty.
        if (!TextUtils.isEmpty(serverJson)) {
            headers.put("X-Globex-Group-Key", serverJson);
        }

        HttpResponse response = (HttpResponse) httpClient.post(url, metadata, headers, cookieState);
        return response.isAcceptable();
    }

    /**
     * Builds its cookie by hand instead of calling updateCookies. This cookie has a different
     * field order, no spaces, no CLSHITID or CLSEVENT, the seqId as CLSBATCH and a fixed CLSVER=3.
     * For example, batchType 1 with seqId 7 ends in "CLSTYPE=s;CLSBATCH=7;CLSVER=3" followed by
     * any extras.
     */
    public boolean sendBatch(byte[] metadata, String sessionId, int seqId, String clientApiKey, int batchType) {
        if (metadata == null) throw new NullPointerException("metadata");

        // Only types 0 and 1 (CLSTYPE a or s) are accepted, and any other value throws before the
        // cookie is changed.
        if (batchType != 0 &&
                batchType != 1) {
            throw new IllegalArgumentException("Type " + batchType + " is not supported");
        }

        cookieState.cookie = cookieState.hasExtras()
                ? String.format(Locale.US, "CLSAPPID=%s;CLSMOBILESID=%s;_cls_s=%s;CLSTYPE=%s;CLSBATCH=%d;CLSVER=3;%s",
                        cookieState.appId,
                        sessionId,
                        sessionId,
                        ReportCookieState.CLS_TYPES[batchType],
                        seqId,
                        cookieState.serializeExtras())
                : String.format(Locale.US, "CLSAPPID=%s;CLSMOBILESID=%s;_cls_s=%s;CLSTYPE=%s;CLSBATCH=%d;CLSVER=3",
                        cookieState.appId,
                        sessionId,
                        sessionId,
                        ReportCookieState.CLS_TYPES[batchType],
                        seqId);

        // Unlike the metrics URL, the collector URL takes no seqId.
        String url = urlProvider.buildCollectorUrl(
                appInfo.getUrl(),
                appInfo.getAppId(),
                sessionId,
                appInfo.isNewSessionizingDisabled()
        );

        LOG.log('d',"batch url %s", url);

        headers.put("X-Globex-Client-Key", clientApiKey);

        HttpResponse response = (HttpResponse) httpClient.post(url, metadata, headers, cookieState);
        return response.isAcceptable();
    }

    public boolean sendScreenshot(byte[] screenCapSize, String sessionId, int seqId, String clientApiKey, UUID correlationId) {
        // Uses the same metrics URL as sendReport. The URL is built before the cookie update,
        // which changes nothing here because neither step reads the other's result.
        String url = urlProvider.buildMetricsUrl(appInfo.getUrl(), appInfo.getAppId(), sessionId, seqId, appInfo.isNewSessionizingDisabled());

        LOG.log('d',"screenshot url %s", url);

        // Screenshots always go as userEvent with aType 1 (CLSTYPE=s), whatever the caller sends.
        cookieState.updateCookies(sessionId, seqId, EventType.userEvent, 1);

        headers.put("X-Globex-Client-Key", clientApiKey);
        if (correlationId != null) {
            headers.put("X-Globex-Correlation-UUID", correlationId.toString());
        }

        HttpResponse response = (HttpResponse) httpClient.post(url, screenCapSize, headers, cookieState);
        return response.isAcceptable();
    }

    /**
     * Posts a request a web page made (a PostBody of the hybrid bridge) to its own url with its own
     * headers and cookie.
     */
    public boolean sendCrashSessionRemote(String url, Object body, Map<String, String> headerFields, String cookie) {
        // A fresh state with empty extras and no integration id leaves the shared cookieState
        // untouched, and the caller's cookie string is sent as given.
        ReportCookieState state = new ReportCookieState(appInfo.getAppId(), new HashMap<String, String>(), null);
        state.cookie = cookie;
        HttpResponse response = (HttpResponse) httpClient.post(url, body, headerFields, state);
        return response.isAcceptable();
    }

    /**
     * Passed to the transport as request parameters; it carries the cookie string for each
     * request.
     */
    public static class ReportCookieState implements HttpTransport.RequestParams {

        // CLSTYPE codes, indexed by request type
        public static final String[] CLS_TYPES = {"a", "s", "c", "d"};

        public String cookie;
        public final String appId;
        public final Map<String, String> extras;
        public String integrationId;

        public ReportCookieState(String appId, Map<String, String> extras, String integrationId) {
            this.appId = appId;
            // Copying the map means later puts, such as CUID, never reach the caller's map.
            this.extras = new HashMap<>(extras);
            if (integrationId != null) {
                this.extras.put("CLSINTEGRID", integrationId);
            }
        }

        /**
         * Joins the entries as key=value separated by ';', writes a bare key when the value is
         * null, and drops the trailing separator. For example, CUID=7 and FLAG=null give
         * "CUID=7;FLAG" in HashMap iteration order, and an empty map gives an empty string.
         */
        public final String serializeExtras() {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> e : extras.entrySet()) {
                if (e.getValue() != null) {
                    builder.append(e.getKey()).append('=').append(e.getValue());
                } else {
                    builder.append(e.getKey());
                }
                builder.append(';');
            }

            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
            return builder.toString();
        }

        public final boolean hasExtras() {
            return extras != null && !extras.isEmpty();
        }

        /**
         * Reports clickMap as userEvent. With session s1, app 42, seq 5 and aType 3, the result is
         * "_cls_s=s1; CLSAPPID=42; CLSMOBILESID=s1; CLSHITID=5; CLSEVENT=<event>;CLSTYPE=d",
         * followed by ";" and the serialized extras when there are any.
         */
        public void updateCookies(String sessionId, int seqId, EventType eventType, int aType) {
            if (eventType == EventType.clickMap)
                eventType = EventType.userEvent;

            if (hasExtras())
                cookie = String.format(Locale.US,"_cls_s=%s; CLSAPPID=%s; CLSMOBILESID=%s; CLSHITID=%d; CLSEVENT=%s;CLSTYPE=%s;%s",
                        sessionId,
                        appId,
                        sessionId,
                        seqId,
                        eventType,
                        CLS_TYPES[aType],
                        serializeExtras());
            else
                cookie = String.format(Locale.US,"_cls_s=%s; CLSAPPID=%s; CLSMOBILESID=%s; CLSHITID=%d; CLSEVENT=%s;CLSTYPE=%s",
                        sessionId,
                        appId,
                        sessionId,
                        seqId,
                        eventType,
                        CLS_TYPES[aType]);
        }
    }
}
