/*
 * A HashMap keyed by classes. When a queried class has no exact key, lookups fall back to any
 * registered supertype of it, so one entry can cover a whole class family.
 */
package app.viewscan;

import java.util.HashMap;

public class ClassKeyedMap<V> extends HashMap<Class<?>, V> {


    @Override
    public boolean containsKey(Object key) {
        if (super.containsKey(key)) {
            return true;
        } if (!(key instanceof Class)) {
            return false;
        }

        Class<?> query = (Class<?>) key;
        for (Class<?> k : keySet()) {
            if (k.isAssignableFrom(query)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public V get(Object key) {
        V res = super.get(key);
        if (res != null) {
            return res;
        } else if (!(key instanceof Class)) {
            return null;
        }

        Class<?> query = (Class<?>) key;
        Class<?> bestMatch = null;
        for (Entry<Class<?>, V> e : entrySet()) {
            if (!e.getKey().isAssignableFrom(query)) {
                continue;
            } else if (bestMatch == null || bestMatch.isAssignableFrom(e.getKey())) {
                res = e.getValue();
                bestMatch = e.getKey();
            }
        }
        return res;
    }
}
