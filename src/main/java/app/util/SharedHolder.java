package app.util;

import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;

/**
 * Gives the user (stored) configuration to code that can't reach the agent.
 */
public enum SharedHolder {
    INSTANCE;

    public RemoteConfig getUserConfiguration() {
        return RemoteConfig2.getConfig();
    }
}
