/*
 * Wraps a nested map of configuration values and resolves dot-separated paths through it, so "a.b"
 * reads values["a"]["b"]. Values found by path are memoized in a cache keyed by the full path
 * string. Sections and list items are returned as new instances over the same submaps, with the
 * same priority. getOrLoadFromStorage ignores these values and reads from the shared user
 * configuration instead.
 */
package app.core.config;

import android.text.TextUtils;
import android.util.Pair;

import app.util.SharedHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Manages a configuration, providing access to the configuration values.
 * <p/>
 * The value can either be retrieved as a raw value, a value with a default or just get the entire object map.
 */
public class Configuration2 implements RemoteConfig {

    private static final Pattern DOT_PATTERN = Pattern.compile("\\.");

    /**
     * Backing map, used as given without copying, so changes made through setValue and remove are
     * visible to whoever else holds it.
     */
    private final Map<String, Object> values;
    /**
     * Keyed by the full dotted path. It holds only non-null values that are not sections.
     */
    private final Map<String, Object> cache;
    private final int priority;
    private final SharedHolder defaultSettings;

    /**
     * Creates the configuration object with the given values and priority level
     *
     * @param values   A map of values that the Configuration object should load.
     * @param priority A priority level given to this configuration object.
     */
    public Configuration2(Map<String, Object> values, int priority) {
        // A null map becomes an empty one, so lookups return their defaults instead of failing.
        this.values = values == null ? new HashMap<String, Object>() : values;
        this.cache = new HashMap<String, Object>();
        this.priority = priority;
        defaultSettings = SharedHolder.INSTANCE;

    }

    @Override
    public RemoteConfig getSection(String key) {
        // A path that is absent, ends on a non-map value or is empty gives NullConfig.INSTANCE
        // rather than null.
        Object value = lookup(key, null, true);
        return value instanceof Map ? new Configuration2((Map<String, Object>) value, priority) : NullConfig.INSTANCE;
    }

    @Override
    public Number getNumber(String key, Number orDefault) {
        return lookup(key, orDefault, false);
    }

    @Override
    public <T> T getOrDefault(String key, T orDefault) {
        return lookup(key, orDefault, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getOrLoadFromStorage(final String key, final T orDefault) {
        RemoteConfig remoteConfig = defaultSettings.getUserConfiguration();
        return remoteConfig.getOrDefault(key, orDefault);
    }

    @Override
    public <T> T getRaw(String key) {
        return lookup(key, null, false);
    }

    @Override
    public <T> Collection<T> getCollection(String key, Collection<T> defaultValue) {
        // Uses the key as one flat entry, not a dotted path, and does not use the cache; a value
        // that is not a Collection throws ClassCastException.
        Collection<T> o = (Collection<T>) values.get(key);
        return (o != null) ? o : defaultValue;
    }

    @Override
    public void setValue(String key, Object value) {
        values.put(key, value);
        // Only the entry under this exact key string is evicted, so cached values stored under
        // longer paths that start with this key are left as they were.
        cache.remove(key);
    }

    /**
     * Walks one map level per segment. Example: with {a:{b:5}}, "a.b" returns 5 and caches it. "a"
     * returns the map {b:5} only when mayBeSection is true, and otherwise returns orDefault.
     */
    private <T> T lookup(String key, T orDefault, boolean mayBeSection) {
        T value = (T) cache.get(key);
        if (value != null) {
            return value;
        }

        String[] keys = TextUtils.split(key, DOT_PATTERN);
        Map<String, Object> sectMap = values;
        for (String aKey : keys) {
            Object o = (sectMap != null) ? sectMap.get(aKey) : null;
            if (o instanceof Map) {
                sectMap = (Map<String, Object>) o;
            } else {
                // Once a non-map value is hit, sectMap becomes null, so any further segment reads
                // null. With {a:5}, "a.b" therefore gives orDefault.
                value = (T) o;
                sectMap = null;
            }
        }

        if (value != null) {
            cache.put(key, value);
            return value;
        }

        if (sectMap != null && mayBeSection) {
            // If no segment was walked, for example with an empty key, sectMap is still the root
            // map, and the root is never handed back as a section.
            return sectMap.equals(values) ? null : (T) sectMap;
        }

        return orDefault;
    }

    @Override
    public Map<String, Object> asMap() {
        return values;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator<Pair<String, Object>> iterator() {
        return new ConfigIterator(values.entrySet().iterator());
    }

    @Override
    public void remove(String key) {
        // Like contains, this checks only top-level keys, so a dotted path is treated as one
        // literal key.
        if (values.containsKey(key)) {
            values.remove(key);
            cache.remove(key);
        } else {
            // Removing a missing key throws, unlike the lookup methods, which fall back to
            // defaults.
            throw new IllegalArgumentException("key : " + key + " does not exist");
        }
    }

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Collection<RemoteConfig> getList(String key) {
        // Items that are not maps are skipped. A missing or non-collection value gives an
        // immutable empty list.
        Collection<RemoteConfig> supportedLogHeaders = new ArrayList<RemoteConfig>();
        Object remoteObject = values.get(key);
        if (remoteObject instanceof Collection) {
            for (Object remoteItem : (Collection<?>) remoteObject) {
                if (remoteItem instanceof Map) {
                    supportedLogHeaders.add(new Configuration2((Map<String, Object>) remoteItem, priority));
                }
            }
            return supportedLogHeaders;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public int size() {
        return values.size();
    }

    /**
     * Turns each top-level entry into a Pair. Nested maps are returned as raw values and are not
     * wrapped.
     */
    static class ConfigIterator implements Iterator<Pair<String, Object>> {
        private final Iterator<Map.Entry<String, Object>> iterator;

        ConfigIterator(Iterator<Map.Entry<String, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Pair<String, Object> next() {
            Map.Entry<String, Object> next = iterator.next();
            return new Pair<String, Object>(next.getKey(), next.getValue());
        }

    }
}
