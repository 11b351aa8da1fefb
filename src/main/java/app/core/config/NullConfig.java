package app.core.config;

import java.util.Collections;

/**
 * The empty configuration returned for missing sections.
 */
public final class NullConfig {
    public static final RemoteConfig INSTANCE = new Configuration2(Collections.<String, Object>emptyMap(), RemoteConfig.TYPE_DEFAULT);

    private NullConfig() {
    }
}
