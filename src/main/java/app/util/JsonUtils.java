/*
 * Converts between org.json trees and plain Java maps, lists and strings, and turns graphics
 * values such as Rect, Point and color ints into small JSON objects. The map and list conversions
 * recurse into each other, so nested objects become Maps and nested arrays become Lists at any
 * depth. Writers skip null keys and values and log a JSONException instead of throwing it. Reads
 * either throw or fall back to a default. Filtered serialization builds a JsonMap from the values,
 * a key-skip collection and optional renames, and returns its text.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;
import app.log.LoggerProvider;

public class JsonUtils {
    /**
     * One static logger shared by every helper here, used for the failures they swallow.
     */
    public static final Logger log = LoggerProvider.createLogger(JsonUtils.class);

    /**
     * Creates a copy of the given json object.
     *
     * @param json the json object to copy
     * @return a copy of the given json object
     */
    public static JSONObject copyJson(JSONObject json) {
        // The copy goes through a round trip to text, so nested objects are duplicated too. A null
        // input also comes back as null, because the NullPointerException lands in the catch-all.
        try {
            return new JSONObject(json.toString());
        } catch (Exception e) {
            // just return original
            return json;
        }
    }

    /**
     * Flat conversion that reads each value with getString and does not recurse, unlike jsonToMap.
     * A key whose value can't be read as a string makes the whole call throw.
     */
    public static Map<String,String> jsonToStringMap(JSONObject json) throws JSONException{
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = json.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * JSONObject.NULL values are stored as-is and do not become Java null. For example,
     * {"a":[1,{"b":2}]} becomes a map with a -> [1, {b=2}].
     */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object object = json.get(key);
            if (object instanceof JSONArray) {
                object = jsonArrayToList((JSONArray) object);
            } else if (object instanceof JSONObject) {
                object = jsonToMap((JSONObject) object);
            }
            map.put(key, object);
        }
        return map;
    }

    /**
     * Elements keep their array order. Each nested array or object is converted through the same
     * pair of methods as jsonToMap.
     */
    public static List<Object> jsonArrayToList(JSONArray json) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            Object object = json.get(i);
            if (object instanceof JSONArray) {
                object = jsonArrayToList((JSONArray) object);
            } else if (object instanceof JSONObject) {
                object = jsonToMap((JSONObject) object);
            }
            list.add(object);
        }
        return list;
    }

    /**
     * A null key or value is silently skipped, so a present key is never cleared. A value put
     * rejects, such as a NaN double, is logged and the object is left unchanged.
     */
    public static void putSafe(JSONObject jsonObject, String key, Object value) {
        if (key != null && value != null) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                log.logWithThrowable('e', "Failed insert value %s for key %s to object %s", e, value, key, jsonObject);
            }
        }
    }

    // The agent's components write and read JSON through the short forms below; each goes
    // through the safe methods above.

    public static void put(JSONObject jsonObject, String key, Object value) {
        putSafe(jsonObject, key, value);
    }

    public static void putValue(JSONObject jsonObject, String key, Object value) {
        putSafe(jsonObject, key, value);
    }

    /**
     * The int is boxed before it reaches putSafe, so it never hits the null check.
     */
    public static void putInt(JSONObject jsonObject, String key, int value) {
        putSafe(jsonObject, key, value);
    }

    public static void putString(JSONObject jsonObject, String key, String value) {
        putSafe(jsonObject, key, value);
    }

    /**
     * The string under the key, or null when it is missing; a null json gives null too.
     */
    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so both give null.
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static Map<String, String> getDataMap(JSONObject json) throws JSONException {
        return jsonToStringMap(json);
    }

    public static Map<String, Object> parseJson(String s) throws JSONException {
        return parseMap(s);
    }

    public static JSONObject toJson(Point p) {
        return pointToJson(p);
    }

    /**
     * The values as JSON text, without the keys of any of the maps in skip.
     */
    public static String toJson(Map<String, Object> values, Collection<Map<String, Object>> skip) {
        // Keys are pooled from every map in skip, and only their keys count. For example, skip
        // [{a=1}, {b=2}] drops a and b from the output.
        java.util.Set<String> skipKeys = new java.util.HashSet<>();
        for (Map<String, Object> m : skip) {
            skipKeys.addAll(m.keySet());
        }
        return toFilteredJson(values, skipKeys);
    }

    public static void putStringSafe(JsonMap jsonObject, String key, String value) {
        if (key != null && value != null) {
            try {
                jsonObject.putEscaped(key, value);
            } catch (JSONException e) {
                log.logWithThrowable('e', "Failed insert value %s for key %s to object %s", e, value, key, jsonObject);
            }
        }
    }

    /**
     * Only values that are Strings and begin with "{" or "[" are touched, with no trimming first,
     * so " {..." stays a string. Replacing values of existing keys does not change the key set
     * being iterated.
     */
    public static void parseNestedJsonStrings(Map<String, Object> map){
        for (String key: map.keySet()) {
            Object object = map.get(key);
            if (!(object instanceof String)) continue;

            try {
                String value = (String) object;
                // For example, "[1,2]" becomes the List [1, 2]. A string that fails to parse stays
                // as the original string.
                if (value.startsWith("{")) {
                    JSONObject json = new JSONObject((String) map.get(key));
                    map.put(key, jsonToMap(json));
                } else if (value.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray((String) map.get(key));
                    map.put(key, jsonArrayToList(jsonArray));
                }
            } catch (JSONException jsonException) {
                // do nothing
            }
        }
    }

    public static JSONObject rectToJson(Rect r) {
        if (r == null)  { return null; }
        JSONObject ret = new JSONObject();
        try {
            // Android Rect edges become an origin plus size. For example, Rect(10, 20, 110, 70)
            // gives x 10, y 20, h 50, w 100. The method returns null for a null rect or a failed
            // put.
            ret.put("x", r.left);
            ret.put("y", r.top);
            ret.put("h", r.bottom - r.top);
            ret.put("w", r.right - r.left);
            return ret;
        } catch (JSONException e) {
            log.logWithThrowable('e', "Failed creating json point object", e);
        }
        return null;
    }

    public static JSONObject pointToJson(Point p) {
        JSONObject ret = new JSONObject();
        try {
            // p.x is read directly, so the point must not be null. On a failed put the possibly
            // partial object is still returned.
            ret.put("x", p.x);
            ret.put("y", p.y);
        } catch (JSONException e) {
            log.logWithThrowable('e', "Failed creating json point object", e);
        }
        return ret;
    }

    public static JSONObject colorToJson(Integer colorResource) {
        if (colorResource == null)  { return null; }

        JSONObject ret = new JSONObject();
        try {
            ret.put("r", Color.red(colorResource));
            ret.put("g", Color.green(colorResource));
            ret.put("b", Color.blue(colorResource));
            // Channels stay in the 0 to 255 range, but alpha is scaled to 0 to 1. For example,
            // 0x80FF0000 gives r 255, g 0, b 0, a 128/255, about 0.502.
            ret.put("a", Color.alpha(colorResource) / (float)255);
        } catch (JSONException e) {
            log.logWithThrowable('e', "Failed creating json point object", e);
        }
        return ret;
    }

    public static Map<String, Object> parseMap(String s) throws JSONException {
        return jsonToMap(new JSONObject(s));
    }

    /**
     * Convert the map to json string and filter out keys specified in skipKeys
     *
     * @param values map of json key value pairs
     * @param skipKeys keys to skip
     * @return the resulting json string
     */
    public static String toFilteredJson(final Map<String, Object> values, final Collection<String> skipKeys) {
        // Same as toFilteredJsonWithRenames with no renames. Both pass an empty map as the second
        // JsonMap argument.
        return new JsonMap(values, Collections.<String, Object>emptyMap(), Collections.<String, String>emptyMap(), skipKeys).toString();
    }

    /**
     * Convert the map to json string and filter out keys specified in skipKeys
     *
     * @param values map of json key value pairs
     * @param renames values of {@param values} that need renamed: old name is key new name is value
     * @param skipKeys keys to skip
     * @return the resulting json string
     */
    public static String toFilteredJsonWithRenames(final Map<String, Object> values, final Map<String, String> renames, final Collection<String> skipKeys) {
        return new JsonMap(values, Collections.<String, Object>emptyMap(), renames, skipKeys).toString();
    }

    public static int safeGetInt(JSONObject json, String key, int defaultValue) {
        try {
            // A missing key, or a value getInt can't turn into an int, is logged and replaced by
            // defaultValue.
            return json.getInt(key);
        } catch (JSONException e) {
            log.log('e', "JsonUtils.safeGetInt exception %s for object : %s; key :%s; defaultValue %s",
                    e.getMessage(), json, key, defaultValue);
        }
        return defaultValue;
    }

    public static String safeGetString(JSONObject json, String key) {
        try {
            // Like safeGetInt, but with null as the fallback instead of a caller-chosen default.
            return json.getString(key);
        } catch (JSONException e) {
            log.log('e', "JsonUtils.safeGetString exception %s for object : %s; key :%s",
                    e.getMessage(), json, key);
        }
        return null;
    }
}
