package app.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * A JSON object whose text is written through a FilteredJsonStringer: values under the override
 * keys are replaced, renamed keys are written under their new names, and skipped keys are left
 * out, at every level of nesting.
 */
public class JsonMap extends JSONObject {
    public final Map<String, Object> overrides;
    public final Map<String, String> renames;
    public final Collection<String> skipKeys;

    public JsonMap(Map values, Map<String, Object> overrides, Map<String, String> renames, Collection<String> skipKeys) {
        super(values == null ? Collections.emptyMap() : values);
        this.overrides = overrides;
        this.renames = renames;
        this.skipKeys = skipKeys;
    }

    public JsonMap(Map values, Map overrides, Collection skipKeys) {
        this(values, overrides == null ? Collections.<String, Object>emptyMap() : overrides,
                Collections.<String, String>emptyMap(), skipKeys == null ? Collections.<String>emptySet() : skipKeys);
    }

    /**
     * A copy of the object; the values under deepKeys that are objects are copied too, so the copy
     * can be changed there without changing the source.
     */
    public static JsonMap fromJson(JSONObject source, Collection<String> deepKeys) throws JSONException {
        JsonMap copy = new JsonMap(null, Collections.<String, Object>emptyMap(), Collections.<String, String>emptyMap(), Collections.<String>emptySet());
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.get(key);
            if (deepKeys.contains(key) && value instanceof JSONObject) {
                value = new JSONObject(value.toString());
            }
            copy.put(key, value);
        }
        return copy;
    }

    public void putEscaped(String key, String value) throws JSONException {
        put(key, value);
    }

    @Override
    public String toString() {
        try {
            FilteredJsonStringer stringer = new FilteredJsonStringer(overrides, renames, skipKeys);
            stringer.object();
            Iterator<String> keys = keys();
            while (keys.hasNext()) {
                String key = keys.next();
                stringer.key(key).value(opt(key));
            }
            stringer.endObject();
            return stringer.toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
