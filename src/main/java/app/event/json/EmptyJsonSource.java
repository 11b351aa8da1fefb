/*
 * JsonSource that returns a new empty JSONObject on each call, shared through INSTANCE.
 */
package app.event.json;

import org.json.JSONObject;

public class EmptyJsonSource implements JsonSource {
    public static final JsonSource INSTANCE = new EmptyJsonSource();

    @Override
    public JSONObject buildJson() {
        return new JSONObject();
    }
}
