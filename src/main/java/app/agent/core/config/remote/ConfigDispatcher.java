package app.agent.core.config.remote;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Hands each configuration to the registered components, in the order they were registered. A
 * component gets the configurations whose type is in its getValues, or all of them when that is
 * empty; one that throws is logged and skipped.
 */
public class ConfigDispatcher {
    public static final Logger LOG = LoggerProvider.createLogger(ConfigDispatcher.class);

    /**
     * Insertion ordered, and safe to change while a configuration is being handed out.
     */
    public final Collection<FeatureSource> listeners = new CopyOnWriteArraySet<>();
    /**
     * The last configuration handed out; the process's current one until then.
     */
    public volatile RemoteConfig currentConfig = RemoteConfig2.getConfig();

    public ConfigDispatcher() {
    }

    public void addListener(FeatureSource listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(RemoteConfig config) {
        currentConfig = config;
        for (FeatureSource listener : listeners) {
            Collection<Integer> types = listener.getValues();
            if (types != null && !types.isEmpty() && !types.contains(config.getType())) {
                continue;
            }
            try {
                listener.loadFeatures(config);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "%s failed loading the configuration", e, listener);
            }
        }
    }
}
