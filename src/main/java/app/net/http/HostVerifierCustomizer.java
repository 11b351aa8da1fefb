/*
 * Installs a hostname verifier on each HTTPS connection that defers to the platform default
 * verifier and records failures in remote config. Each connection gets a new FallbackHostVerifier,
 * and all of them share the RemoteConfig passed at construction. Connections that are not HTTPS
 * are left unchanged.
 */
package app.net.http;

import app.core.config.RemoteConfig;
import app.log.Logger;
import app.log.LoggerProvider;

import java.net.HttpURLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import net.melsatia.ConnectionConfigurer;

/**
 * Uses the default hostname verifier.
 * <p>
 * Once a default verification fails the "httpsHostVerified" setting is turned off.
 */
public class HostVerifierCustomizer implements ConnectionConfigurer {

    public static final Logger LOG = LoggerProvider.createLogger(HostVerifierCustomizer.class);
    public final RemoteConfig settings;

    public HostVerifierCustomizer(RemoteConfig settings) {
        this.settings = settings;
    }

    @Override
    public void configure(HttpURLConnection connection) {
        if (connection instanceof HttpsURLConnection) {
            HostnameVerifier verifier = new FallbackHostVerifier(settings);

            ((HttpsURLConnection) connection).setHostnameVerifier(verifier);
        }
    }

    public static class FallbackHostVerifier implements HostnameVerifier {

        public final RemoteConfig settings;

        public FallbackHostVerifier(RemoteConfig settings) {
            this.settings = settings;
        }

        @Override
        public boolean verify(String host, SSLSession session) {
            // The verdict comes only from the default verifier, so a failure still fails the
            // handshake; the setting is a side record.
            boolean verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);

            if (!verified) {
                LOG.log('w', "Failed verifying host %s using DefaultHostnameVerifier", host);
                // Written on each failure; nothing in this class sets it back to true.
                settings.set("httpsHostVerified", false);
            }
            return verified;
        }
    }
}
