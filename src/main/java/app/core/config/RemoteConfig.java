package app.core.config;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * A configuration document: nested sections of values addressed by dotted keys. Every config
 * carries a type (its priority); components say through FeatureSource.getValues which types they
 * load, an empty collection meaning all of them.
 */
public interface RemoteConfig extends Iterable<Pair<String, Object>> {

    /**
     * The built-in defaults, before anything was fetched.
     */
    int TYPE_DEFAULT = 0;
    /**
     * The application configuration served by the collector (or restored from storage).
     */
    int TYPE_APPLICATION = 1;

    Collection<Integer> EMPTY_VALUES = Collections.emptySet();
    Collection<Integer> APPLICATION_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(TYPE_DEFAULT, TYPE_APPLICATION)));
    Collection<Integer> DEFAULT_VALUES = APPLICATION_TYPES;
    Collection<Integer> FEATURE_IDS = APPLICATION_TYPES;
    Collection<Integer> featureIds = APPLICATION_TYPES;
    Collection<Integer> FEATURE_VALUES = APPLICATION_TYPES;
    Collection<Integer> PROCESSOR_TYPES = APPLICATION_TYPES;
    Collection<Integer> SUPPORTED_FEATURES = APPLICATION_TYPES;
    Collection<Integer> monitorConfigTypes = APPLICATION_TYPES;
    Collection<Integer> performanceConfigTypes = APPLICATION_TYPES;
    Collection<Integer> DISPATCH_TYPES = APPLICATION_TYPES;
    Collection<Integer> supportedKeys = APPLICATION_TYPES;
    Collection<Integer> SUPPORTED_KEYS = APPLICATION_TYPES;
    Collection<Integer> HYBRID_FEATURE_KEYS = APPLICATION_TYPES;
    Collection<Integer> INTEGRATION_KEYS = APPLICATION_TYPES;

    /**
     * The section under the key, or an empty config (never null).
     */
    RemoteConfig getSection(String key);

    Number getNumber(String key, Number orDefault);

    <T> T getOrDefault(String key, T orDefault);

    <T> T getOrLoadFromStorage(String key, T orDefault);

    <T> T getRaw(String key);

    <T> Collection<T> getCollection(String key, Collection<T> defaultValue);

    void setValue(String key, Object value);

    Map<String, Object> asMap();

    int getPriority();

    boolean isEmpty();

    @Override
    Iterator<Pair<String, Object>> iterator();

    void remove(String key);

    boolean contains(String key);

    /**
     * The list under the key as configs; items that are not sections are skipped.
     */
    Collection<RemoteConfig> getList(String key);

    int size();

    // The forms below are how the agent's components read a config; each goes through the
    // methods above.

    default Integer getType() {
        return getPriority();
    }

    default <T> T getValue(String key) {
        return getRaw(key);
    }

    /**
     * Like getOrDefault, but a number stored in another width (e.g. an Integer read with a Long
     * default) comes back in the default's type.
     */
    default <T> T getValue(String key, T orDefault) {
        return coerce(getOrDefault(key, orDefault), orDefault);
    }

    default <T> T get(String key) {
        return getRaw(key);
    }

    default <T> T get(String key, T orDefault) {
        return getValue(key, orDefault);
    }

    default <T> T getOrElse(String key, T orDefault) {
        return getValue(key, orDefault);
    }

    default Object getObject(String key) {
        return getRaw(key);
    }

    default Boolean getBoolean(String key, Boolean orDefault) {
        return getOrDefault(key, orDefault);
    }

    default Integer getInteger(String key, int orDefault) {
        return getNumber(key, orDefault).intValue();
    }

    default Float getFloat(String key, float orDefault) {
        return getNumber(key, orDefault).floatValue();
    }

    default <T> Collection<T> getList(String key, Collection<T> orDefault) {
        return getCollection(key, orDefault);
    }

    default <T> Collection<T> getSet(String key, Collection<T> orDefault) {
        return getCollection(key, orDefault);
    }

    default <T> Collection<T> getCollectionOrDefault(String key, Collection<T> orDefault) {
        return getCollection(key, orDefault);
    }

    default Collection<RemoteConfig> getSectionList(String key) {
        return getList(key);
    }

    default RemoteConfig section(String key) {
        return getSection(key);
    }

    default boolean hasKey(String key) {
        return contains(key);
    }

    default boolean hasSection(String key) {
        return !getSection(key).isEmpty();
    }

    default void putValue(String key, Object value) {
        setValue(key, value);
    }

    default void set(String key, Object value) {
        setValue(key, value);
    }

    default void setBoolean(String key, Boolean value) {
        setValue(key, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T coerce(Object value, T orDefault) {
        if (value instanceof Number && orDefault instanceof Number && value.getClass() != orDefault.getClass()) {
            Number n = (Number) value;
            if (orDefault instanceof Long) return (T) Long.valueOf(n.longValue());
            if (orDefault instanceof Integer) return (T) Integer.valueOf(n.intValue());
            if (orDefault instanceof Float) return (T) Float.valueOf(n.floatValue());
            if (orDefault instanceof Double) return (T) Double.valueOf(n.doubleValue());
        }
        return (T) value;
    }
}
