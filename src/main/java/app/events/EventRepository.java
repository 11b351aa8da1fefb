package app.events;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.events2.AppStateListener;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;

/**
 * Keeps the event rules of the remote configuration ("eventRules": name, fireRate, ruleId,
 * ruleValue, labelId) and which of them have fired in the current session.
 */
public class EventRepository implements FeatureSource, AppStateListener {
    public static final Logger LOG = LoggerProvider.createLogger(EventRepository.class);
    public final EventListener eventListener;
    public final Map<String, EventRule> rules = Collections.synchronizedMap(new LinkedHashMap<String, EventRule>());

    public EventRepository(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Forgets which rules fired, so a new session starts with none complete.
     */
    public void clearEvents() {
        synchronized (rules) {
            for (EventRule rule : rules.values()) {
                rule.complete = false;
            }
        }
    }

    @Override
    public void loadFeatures(RemoteConfig config) {
        Map<String, EventRule> loaded = new LinkedHashMap<>();
        for (RemoteConfig r : config.getList("eventRules")) {
            String name = r.getOrDefault("name", null);
            if (name == null) {
                continue;
            }
            try {
                loaded.put(name, new EventRule(name, r.<String>getOrDefault("fireRate", null),
                        r.getInteger("ruleId", 0), r.<String>getOrDefault("ruleValue", null), r.getInteger("labelId", 0)));
            } catch (Exception e) {
                LOG.log('w', "skipping event rule %s: %s", name, e.getMessage());
            }
        }
        synchronized (rules) {
            rules.clear();
            rules.putAll(loaded);
        }
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.DEFAULT_VALUES;
    }

    @Override
    public void onSessionChanged(ResultLookup reason) {
        clearEvents();
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        rules.clear();
    }
}
