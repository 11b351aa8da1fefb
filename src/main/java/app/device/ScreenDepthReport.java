package app.device;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How deep the user went in this session: for each screen, the number of times it was shown.
 */
public class ScreenDepthReport {
    public final Map<String, Integer> entries = new LinkedHashMap<>();

    public ScreenDepthReport() {
    }

    public JSONObject toJson() {
        synchronized (entries) {
            return new JSONObject(entries);
        }
    }
}
