/*
 * Accepts a TLS hostname only when it equals the host given at construction, case-sensitively; the
 * session is ignored.
 */
package app.net.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SpecificHostVerifier implements HostnameVerifier {
    public final String host;

    public SpecificHostVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return host.equals(hostname);
    }
}
