package app.webview.event;

import android.graphics.Point;

import app.log.Logger;
import app.log.LoggerProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for JSon packets.
 */
public class JsonParser {

    /**
     * One shared logger for the class.
     */
    public static final Logger logger = LoggerProvider.createLogger(JsonParser.class);
    /**
     * A shared instance; the class holds no state, so one instance can be reused.
     */
    public static JsonParser instance = new JsonParser();

    /**
     * Reads a point from the child object with the given name.
     *
     * @param obj  Object to be parsed.
     * @param nameOfObject The name of the child object holding "x" and "y".
     * @return the point, or null if the child object is absent.
     * @throws JSONException the exception for JSONObject.
     */
    public final Point parsePoint(JSONObject obj, String nameOfObject) throws JSONException {
        // A missing child yields null, but a child present without integer "x" and "y" throws
        // JSONException.
        if (!obj.has(nameOfObject)) return null;
        JSONObject innerObj = obj.getJSONObject(nameOfObject);
        int x = innerObj.getInt("x");
        int y = innerObj.getInt("y");
        return new Point(x, y);
    }

    /**
     * Get string value given by an entire JSon object and the name by this object.
     *
     * @param obj JSon object to be parsed.
     * @param nameOfObject The name of this object.
     * @return the string value associated with given object, or null if no value.
     * @throws JSONException the exception for JSONObject.
     */
    public final String getOptionalString(JSONObject obj, String nameOfObject) throws JSONException {
        // Has is checked first so a missing key gives null instead of a JSONException. A present
        // non-string value is coerced to its string form by getString.
        return obj.has(nameOfObject) ? obj.getString(nameOfObject) : null;
    }

}
