package app.permission;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Builds a matcher over the permissions the app's manifest requests.
 */
public final class PermissionChecks {
    public static final Logger LOG = LoggerProvider.createLogger(PermissionChecks.class);

    private PermissionChecks() {
    }

    /**
     * A package that can't be read gives a matcher that matches nothing.
     */
    public static StringMatcher create(Application application) {
        Set<String> requested = Collections.emptySet();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                requested = new HashSet<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (Exception e) {
            LOG.logWithThrowable('e', "could not read the requested permissions", e);
        }
        final Set<String> permissions = requested;
        return new StringMatcher() {
            @Override
            public boolean matches(String name) {
                return permissions.contains(name);
            }
        };
    }
}
