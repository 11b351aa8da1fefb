/*
 * Makes HTTPS connections trust one CA certificate read from an app asset. The first configure
 * call parses the asset as X.509 and puts it in an empty in-memory KeyStore. It then builds a
 * TrustManagerFactory and a TLS SSLContext over that store and caches the socket factory for later
 * calls. A failure is logged and rethrown as RuntimeException, and the cache stays unset, so the
 * next call tries again. Connections that are not HTTPS are left unchanged once the factory
 * exists.
 */
package app.net.http;

import android.content.Context;

import app.log.Logger;
import app.log.LoggerProvider;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import net.melsatia.ConnectionConfigurer;

public class CustomCertSslCustomizer implements ConnectionConfigurer {

    public static final Logger LOG = LoggerProvider.createLogger(CustomCertSslCustomizer.class);

    /**
     * Built lazily by configure and shared by every connection this instance configures; it stays
     * null until a build succeeds.
     */
    public SSLSocketFactory sslSocketFactory;

    public final String certAssetPath;
    public final Context context;

    public CustomCertSslCustomizer(Context context, String certAssetPath) {
        this.certAssetPath = certAssetPath;
        this.context = context;
    }

    @Override
    public void configure(HttpURLConnection connection) {
        if (sslSocketFactory == null) {
            try {
                // Load the CA certificate from the app assets
                CertificateFactory cf = CertificateFactory.getInstance("X.509");

                // A missing asset raises FileNotFoundException, which has its own catch below.
                InputStream caInput = new BufferedInputStream(context.getAssets().open
                        (certAssetPath));
                Certificate ca;
                // The finally releases the asset stream even when the certificate bytes fail to
                // parse.
                try {
                    ca = cf.generateCertificate(caInput);
                } finally {
                    caInput.close();
                }

                // Create a KeyStore containing our trusted CAs
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with a null stream initializes an empty keystore; without it,
                // setCertificateEntry throws KeyStoreException.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);

                // Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                tmf.init(keyStore);

                // Create an SSLContext that uses our TrustManager
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered, and a null SecureRandom
                // selects the default source.
                sslContext.init(null, tmf.getTrustManagers(), null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (CertificateException e) {
                LOG.logWithThrowable('e', "Failed validating certificate", e);
                throw new RuntimeException("e");
            } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
                LOG.log('e', "could not generate ssl context for certificate %s due to exception",
                        certAssetPath, e);
                throw new RuntimeException("e");
            } catch (FileNotFoundException e) {
                LOG.log('e', "Can't locate certificate %s", certAssetPath);
                throw new RuntimeException("e");
            } catch (IOException e) {
                LOG.logWithThrowable('e', "Exception when trying to create ssl context", e);
                throw new RuntimeException("e");
            }
        }
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) connection;
            httpsUrlConnection.setSSLSocketFactory(sslSocketFactory);

            String host = connection.getURL().getHost();
            // For any host containing "localhost", such as my.localhost.test, the hostname check
            // becomes an exact match against the URL's own host.
            if(host.contains("localhost")) {
                httpsUrlConnection.setHostnameVerifier(new SpecificHostVerifier(connection.getURL().getHost()));
            }
        }
    }
}
