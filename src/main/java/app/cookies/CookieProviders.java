package app.cookies;

import android.content.Context;

import app.log.Logger;
import app.log.LoggerProvider;
import app.util.ManifestUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds the collection of {@link CookieSource}s.
 */
public class CookieProviders {

    private static final Logger LOG = LoggerProvider.createLogger(CookieProviders.class);

    private static Collection<CookieSource> cookieSources;

    /**
     * The Java cookie manager, and the web view cookies of the domain named by the manifest
     * meta-data GLASSBOX_COOKIE_DOMAIN when there is one; built once.
     */
    public static synchronized Collection<CookieSource> getCookieSources(Context context) {
        if (cookieSources == null) {
            Collection<CookieSource> sources = new ArrayList<>();
            sources.add(new JavaCookieSource());
            String domain = ManifestUtils.getMetaData(context, "GLASSBOX_COOKIE_DOMAIN");
            if (domain != null) {
                try {
                    sources.add(new WebViewCookieSource(domain));
                } catch (RuntimeException e) {
                    LOG.logWithThrowable('w', "web view cookies are not available", e);
                }
            }
            cookieSources = sources;
        }
        return cookieSources;
    }
}
