/*
 * Sends GET and POST requests over HttpURLConnection and returns an HttpResponse holding the
 * status code and body. Both methods cast their params to HttpReportSender.ReportCookieState and
 * open the connection through openConnection. They then add caller headers and the referrer
 * header, read the status and a size-capped body, and pass Set-Cookie values to the CookieStore.
 * Failures are logged and reported as status -1 rather than thrown, except certificate errors,
 * which surface as ConfigException.
 */
package app.net.http;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.core.HttpReportSender;
import app.exceptions.ConfigException;
import app.log.Logger;
import app.log.LoggerProvider;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import net.melsatia.ConnectionConfigurer;

/**
 * Transport layer built on {@link URLConnection}
 */
public class UrlConnectionTransport implements HttpTransport {

    public static final Logger LOG = LoggerProvider.createLogger(UrlConnectionTransport.class);

    public final ClientConfig config;
    public final ClientExtension extensions;
    public final ConnectionConfigurer customizer;
    public final CookieStore cookieStore;
    /**
     * Set on the first non-null lookup from the config's provider; while the provider returns
     * null, each POST asks again.
     */
    public String challengeKey;
    /**
     * readBody compares this cap against decoded characters, not raw bytes; 1 << 20 = 1048576.
     */
    public final int maxResponseBytes;

    public UrlConnectionTransport(ConnectionConfigurer customizer,
                                  ClientConfig config,
                                  CookieStore cookieStore,
                                  ClientExtension extensions) {
        this.customizer = customizer;
        this.config = config;
        this.extensions = extensions;
        this.cookieStore = cookieStore;
        this.maxResponseBytes = 1 << 20;  // 1MB
    }

    public Response get(String finalUrl, RequestParams params, Map<String, String> headers) {
        HttpURLConnection connection = null;
        // -1 means no status was received, which the catch below uses to tell a network failure
        // from an error status.
        int httpCode = -1;
        String httpMessage = null;
        try {
            connection = openConnection(finalUrl, "GET", false, false, ((HttpReportSender.ReportCookieState)params).cookie);
            if (connection == null) {
                throw new IOException("Failed to obtain URL connection");
            }

            // Caller headers go first here, so the params' X-Referrer-Cookie wins over a caller
            // header of that name; post uses the opposite order.
            applyHeaders(connection, headers);
            addReferrerCookie(connection, params);

            httpCode = connection.getResponseCode();
            // getInputStream throws IOException for error statuses. For a 404, httpCode stays 404,
            // httpMessage stays null, cookies are not stored, and no unreachable message is set.
            httpMessage = readBody(connection.getInputStream());

            storeCookies(connection);

            LOG.log('d', "HTTP response = %d; HTTP message = %s", httpCode, httpMessage);
        } catch (SSLException ex) {
            // A certificate failure escapes as ConfigException after the finally disconnects;
            // other SSL errors are only logged.
            handleSslException(ex);
        } catch (IOException | SecurityException ex) {
            LOG.logWithThrowable('e', "Exception when trying to GET URL connection for URL %s", ex, finalUrl);

            // Only a failure before any status arrived, including a null connection, is reported
            // as unreachable.
            if (httpCode == -1) {
                httpMessage = "Network is unreachable";
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return new HttpResponse(httpCode, httpMessage);
    }

    public Response post(String finalUrl, Object data, Map<String, String> additionalHeaders, RequestParams params) {

        HttpURLConnection connection = null;
        int httpCode = -1;
        String responseMessage = null;
        long startTime = System.currentTimeMillis();
        try {
            // POST enables keep-alive and the challenge header; a null connection makes
            // addReferrerCookie throw NullPointerException, which the generic catch logs.
            connection = openConnection(finalUrl, "POST", true, true, ((HttpReportSender.ReportCookieState)params).cookie);

            // Headers must be set before the body stream is requested, because HttpURLConnection
            // rejects request properties once connected.
            addReferrerCookie(connection, params);
            applyHeaders(connection, additionalHeaders);

            // write the body with the proper type
            if (data instanceof String) {
                httpCode = writeStringBody((String) data, connection);
            } else {
                // Any data that is not a String is cast to byte[]; any other type throws
                // ClassCastException, caught below.
                httpCode = writeBytesBody((byte[]) data, connection);
            }

            // Cookies are stored before the body is read, so they are kept even for error statuses
            // whose getInputStream throws.
            storeCookies(connection);

            final InputStream is = connection.getInputStream();

            responseMessage = readBody(is);

            LOG.log('d', "HTTP response = %d; package data %s; time %d", httpCode, data, System.currentTimeMillis() - startTime);
        } catch (SSLException ex) {
            handleSslException(ex);
        } catch (Exception ex) {
            LOG.logWithThrowable('e', "Exception when trying to POST data to URL %s", ex, finalUrl);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return new HttpResponse(httpCode, responseMessage);
    }

    /**
     * Returns null if building or opening the URL throws IOException, e.g. a malformed URL; a null
     * extensions throws NullPointerException instead.
     */
    public final HttpURLConnection openConnection(String urlAddress, String method, boolean isKeepAlive, boolean isChallengeEnabled, String cookie) {
        LOG.log('d',"Cookie %s", cookie != null ? "***" : null);

        HttpURLConnection urlConnection = null;
        try {
            // a connection is only opened when the extension is present
            if (extensions == null) {
                throw new NullPointerException();
            }
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlAddress).openConnection());
            urlConnection.setConnectTimeout(config.timeoutMillis);
            urlConnection.setReadTimeout(config.timeoutMillis);
            urlConnection.setRequestProperty("User-Agent", config.userAgent);

            if (isKeepAlive) {
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
            }
            // Only post passes true, so GET requests never carry the challenge header.
            if (isChallengeEnabled) {
                if (challengeKey == null) {
                    // first lookup; cache
                    challengeKey = config.challengeKeyProvider.getChallengeKey();
                }
                if (challengeKey != null) {
                    if (LOG.isEnabled()) {
                        LOG.log('i', "using challenge key %s", "***");
                    }
                    urlConnection.setRequestProperty("X-Glassbox-Challenge", challengeKey);
                }
            }
            if ("POST".equals(method)) {
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
            }
            if (cookie != null) {
                urlConnection.setRequestProperty("Cookie", cookie);
            }
            // addRequestProperty appends rather than replaces, so Cache-Control is sent with both
            // values.
            urlConnection.addRequestProperty("Cache-Control", "no-cache");
            urlConnection.addRequestProperty("Cache-Control", "max-age=0");

            // The configurer runs last, so it can override earlier headers and install TLS
            // settings before the connection is made.
            customizer.configure(urlConnection);
        } catch (IOException e) {
            LOG.logWithThrowable('e', "Exception when trying to obtain URL connection for URL %s", e, urlAddress);
        }
        return urlConnection;
    }

    public final void addReferrerCookie(HttpURLConnection connection, RequestParams params) {
        String integrationId = ((HttpReportSender.ReportCookieState)params).integrationId;
        if (integrationId != null && integrationId.length() > 0) {
            connection.setRequestProperty("X-Referrer-Cookie", ((HttpReportSender.ReportCookieState)params).integrationId);
        }
    }

    /**
     * Writes with the platform default charset; reading the status completes the request, and
     * closing the writer also closes the connection's output stream.
     */
    public final int writeStringBody(String data, HttpURLConnection connection) throws IOException {
        OutputStreamWriter outputStreamWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
            outputStreamWriter.write(data);
            outputStreamWriter.flush();
            return connection.getResponseCode();
        } finally {
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    LOG.logWithThrowable('d', "Failed closing OutputStreamWriter object", e);
                }
            }

        }
    }

    /**
     * Works like writeStringBody for raw bytes; a close failure is logged and does not change the
     * returned status.
     */
    public final int writeBytesBody(byte[] data, HttpURLConnection connection) throws IOException {
        DataOutputStream outputStream = null;
        try {
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(data);
            return connection.getResponseCode();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOG.logWithThrowable('d', "Failed closing DataOutPutStream object", e);
                }
            }
        }
    }

    /**
     * Reads one character at a time with the default charset and may read one character past the
     * cap. A body of exactly 1048576 characters is returned, but 1048577 characters throw
     * SecurityException.
     */
    public final String readBody(InputStream stream) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            int c;
            int charsRead = 0;
            while ((charsRead <= maxResponseBytes) && ((c = reader.read()) != -1)) {
                sb.append((char) c);
                charsRead++;
            }
            if (charsRead > maxResponseBytes) {
                throw new SecurityException("Response payload exceed sdk thresholds");
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * The Cookie key match is case-sensitive, and setRequestProperty replaces earlier values, so
     * callers can override the User-Agent.
     */
    public final void applyHeaders(HttpURLConnection connection, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            // skip the Cookie header
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String header = entry.getKey();
                if (!"Cookie".equals(header)) {
                    connection.setRequestProperty(header, entry.getValue());
                }
            }
        }
    }

    /**
     * A certificate cause is rethrown as ConfigException with its message; any other SSL error is
     * logged and swallowed.
     */
    public final void handleSslException(SSLException ex) {
        if (ex.getCause() instanceof CertificateException) {
            throw new ConfigException(ex.getCause().getMessage());
        }
        LOG.logWithThrowable('e', "Security exception when trying to open URL connection", ex);
    }

    /**
     * Each ';'-separated part of every Set-Cookie header becomes an entry, so attributes are
     * stored too: "sid=abc; Path=/; HttpOnly" gives sid=abc, Path=/ and HttpOnly=null.
     */
    public final void storeCookies(HttpURLConnection connection) {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        if (headerFields == null) {
            LOG.log('d', "Response headers are null, can't process");
            return;
        }

        // set cookie accumulation
        List<String> cookies = headerFields.get("Set-Cookie");
        if (cookies == null || cookies.isEmpty()) {
            LOG.log('d', "No cookie header set by reporting server");
            return;
        }

        HashMap<String, String> cookieMap = new HashMap<>();
        for (String cookieHeader : cookies) {
            String[] cookieParts = cookieHeader.split(";");
            for (String part : cookieParts) {
                String[] nameValue = part.split("=");
                // "a=b=c" splits into three pieces and is dropped, while "a=" splits into one
                // piece and is stored with a null value.
                if (nameValue.length == 2) {
                    String name = nameValue[0].trim();
                    String value = nameValue[1].trim();
                    if (!name.isEmpty()) {
                        // A later header with the same name overwrites the earlier value.
                        cookieMap.put(name, value);
                    }
                } else if (nameValue.length == 1) {
                    String name = nameValue[0].trim();
                    if (!name.isEmpty()) {
                        cookieMap.put(name, null);
                    }
                }
            }
        }
        if (!cookieMap.isEmpty())
            cookieStore.saveCookies(cookieMap);
    }

    /**
     * Marker type with no members; openConnection only requires that an instance is present.
     */
    public interface ClientExtension {
    }
}
