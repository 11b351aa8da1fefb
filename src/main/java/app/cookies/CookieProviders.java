package app.cookies;

import app.log.Logger;
import app.log.LoggerProvider;

import java.util.Collection;

/**
 * Holds the collection of {@link CookieSource}s.
 */
public class CookieProviders {

    private static final Logger LOG = LoggerProvider.createLogger(CookieProviders.class);

    private static Collection<CookieSource> cookieSources;

}
