/*
 * Builds an HttpReportSender from dependencies that a ResultLookup resolves by numeric slot. It
 * composes a user-agent string from device info and a tablet flag, takes an optional correlation
 * cookie from the cookie names listed in remote configuration, and picks either a
 * custom-certificate or a host-verifier SSL setup for a UrlConnectionTransport. Any exception
 * while constructing the sender is logged and null is returned, so callers must handle a null
 * sender. buildSessionQuery separately formats a session query string.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.palmatrimony.R;
import app.core.config.ChallengeKeySource;
import app.core.config.EncryptionManager;
import app.core.config.RemoteConfig;
import app.cookies.CookieProviders;
import app.cookies.CookieSource;
import app.net.http.ClientConfig;
import app.net.http.ClientDefaults;
import app.net.http.CookieStore;
import app.net.http.CustomCertSslCustomizer;
import app.net.http.HostVerifierCustomizer;
import app.net.http.UrlConnectionTransport;
import app.device.DeviceInfo;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.util.JsonUtils;
import app.util.PerfConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;

public class ReportSenderFactory {

    public static final Logger LOG = LoggerProvider.createLogger(ReportSenderFactory.class);

    /**
     * The anonymous subclass overrides nothing, so every URL comes from UrlBuilder's own method
     * bodies. The field is static and non-final, so it can be replaced before a sender is created.
     */
    public static UrlBuilder defaultUrlBuilder = new UrlBuilder() {
    };

    public static ReportSender createReportSender(ServiceLauncher.ConnectionMonitor appInfo, ResultLookup lookup) {
        // dependencies are looked up by slot id
        RemoteConfig remoteConfig = (RemoteConfig) lookup.resolve(11);
        CookieStore mCookieStore = (CookieStore) lookup.resolve(15);
        ChallengeKeySource challengeKeySource = (ChallengeKeySource) lookup.resolve(18);
        Context context = (Context) lookup.resolve(6);
        EncryptionManager encryptionManager = (EncryptionManager) lookup.resolve(20);

        DeviceInfo deviceInfo = app.device2.DeviceInfo.collectDeviceInfo(context);
        boolean isTablet = false;
        // Without the flag, or when the resource is missing, the device counts as mobile.
        if (PerfConfig.isTabletCheckEnabled) {
            try {
                isTablet = context.getResources().getBoolean(R.bool.clarisite_isTablet);
            } catch (Resources.NotFoundException e) {
                LOG.log('e',"Exception %s when trying to obtain value for resource acme_isTablet", e.getMessage());
            }
        }

        String appName = JsonUtils.getString(deviceInfo.json, "appName");
        if (TextUtils.isEmpty(appName)) {
            appName = "unknown";
        } else {
            try {
                // For example, "My App" becomes "My+App"; if encoding fails, the raw name is kept.
                appName = URLEncoder.encode(appName, "UTF-8");
            } catch (UnsupportedEncodingException e){
                LOG.log('e', "URLEncoder.encode unsupportedEncoding exception %s",e.getMessage());
            }catch (Exception e){
                LOG.log('e',"Unexpected exception %s while trying to encode app name",e.getMessage());
            }
        }

        String userAgent = String.format(
                "AcmeSDK/%s %s/%s Android/%s %s DeviceType/%s",
                "6.554",
                appName,
                JsonUtils.getString(deviceInfo.json, "fullAppVersion"),
                deviceInfo.getOsVersion(),
                JsonUtils.getString(deviceInfo.json, "model"),
                isTablet ? "tablet" : "mobile"
        );

        // When no names are configured, no cookie sources are consulted and defaultCookie stays
        // null.
        Collection<String> cookieNames = remoteConfig.getCollectionOrDefault("correlationCookies", Collections.<String>emptySet());
        String defaultCookie = null;
        Collection<CookieSource> cookieSources = cookieNames.isEmpty() ? Collections.<CookieSource>emptyList() : CookieProviders.getCookieSources(context);
        for (CookieSource cookieSource : cookieSources) {
            defaultCookie = cookieSource.buildCookieHeader(cookieNames);
            // The first source that returns a non-null header wins, and later sources are not
            // asked.
            if (defaultCookie != null) {
                break;
            }
        }

        UrlBuilder urlBuilder = defaultUrlBuilder;
        ReportSender reportSender = null;
        try {
            // A non-null certificate selects the custom-certificate setup; otherwise host
            // verification uses the remote configuration.
            String certificate = appInfo.getCertificate();
            reportSender = new HttpReportSender(
                    new UrlConnectionTransport(
                            (certificate != null) ?
                                    new CustomCertSslCustomizer(context, certificate) :
                                    new HostVerifierCustomizer(remoteConfig),
                            new ClientConfig(userAgent, 10000, challengeKeySource),
                            mCookieStore,
                            ClientDefaults.defaultExtensions
                    ),
                    appInfo,
                    urlBuilder,
                    encryptionManager,
                    defaultCookie
            );
        } catch (Exception e){
            // reportSender stays null when construction throws.
            LOG.logWithThrowable('e', e.getMessage(), e);
        }
        return reportSender;
    }

    public static String buildSessionQuery(boolean isOptOutMode, String sessionId){
        // Opt-out mode gives an empty string; otherwise session "abc" gives "?_cls_s=abc", with
        // the id inserted unencoded.
        return isOptOutMode ? "" : String.format("?_cls_s=%s",sessionId);
    }
}
