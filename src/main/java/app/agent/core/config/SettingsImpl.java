package app.agent.core.config;

import android.app.Application;
import android.app.Service;

import java.util.HashMap;
import java.util.Map;

/**
 * The startup settings of the running agent (see AbstractAgent.start), read by key.
 */
public class SettingsImpl {
    public final Application application;
    public final Class<? extends Service> serviceClass;
    public final Map<String, Object> values;

    public SettingsImpl(Application application, Class<? extends Service> serviceClass, Map<String, Object> values) {
        this.application = application;
        this.serviceClass = serviceClass;
        this.values = new HashMap<>(values);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * The value, or the default when the key is missing or holds null.
     */
    public Object get(String key, Object orDefault) {
        Object value = values.get(key);
        return value != null ? value : orDefault;
    }

    public Object getOrDefault(String key, Object orDefault) {
        return get(key, orDefault);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value != null ? String.valueOf(value) : null;
    }
}
