package app.events2;

import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Holds the logger of the agent's component callbacks.
 */
public final class ComponentCallbacksDispatcher {
    public static final Logger LOG = LoggerProvider.createLogger(ComponentCallbacksDispatcher.class);

    private ComponentCallbacksDispatcher() {
    }
}
