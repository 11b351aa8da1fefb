/*
 * Looks up a string resource by its name in the app's own package. It returns null when no such
 * resource exists or the lookup throws, and logs the throw.
 */
package app.util;

import android.content.Context;

import app.log.Logger;
import app.log.LoggerProvider;

public class ResourceUtils {

    public static final Logger log = LoggerProvider.createLogger(ResourceUtils.class);

    public static String getStringResource(final Context context,
                                           final String resourceName) {
        try {
            final String pkg = context.getPackageName();
            // getIdentifier returns 0 when the name is unknown, which the check below turns into
            // null.
            final int identifier = context.getResources().getIdentifier(resourceName, "string", pkg);
            if (identifier > 0) {
                return context.getResources().getString(identifier);
            }
        } catch (Exception e) {
            log.log('e', "Failed to load resource = '%s'", resourceName, e);
        }

        return null;
    }
}
