package app.device;

import org.json.JSONObject;

import java.util.Map;

import app.event.json.JsonSource;

/**
 * The payload of a custom event: its name and properties.
 */
public class CustomEvent implements JsonSource {
    public final String name;
    public final Map<String, Object> properties;

    public CustomEvent(String name, Map<String, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            if (properties != null) {
                json.put("properties", JSONObject.wrap(properties));
            }
        } catch (Exception ignore) {
        }
        return json;
    }
}
