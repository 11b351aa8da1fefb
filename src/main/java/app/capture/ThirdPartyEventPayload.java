/*
 * Payload for a matched third-party HTTP request: buildJson serializes the extracted parameter
 * maps, the rule type and its url matcher into one JSON object.
 */
package app.capture;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.event.json.JsonSource;
import app.util.JsonUtils;

public class ThirdPartyEventPayload implements JsonSource {

    public final Collection<Map<String, Object>> parameters;

    public final String type;

    public final String urlMatcher;

    public ThirdPartyEventPayload(Collection<Map<String, Object>> parameters, String type, String urlMatcher) {
        this.parameters = parameters;
        this.type = type;
        this.urlMatcher = urlMatcher;
    }

    @Override
    public JSONObject buildJson() {
        JSONObject res = new JSONObject();
        JSONArray array = new JSONArray();
        // Each parameter map becomes one JSON object; parameters must be non-null, and an empty
        // collection gives an empty array.
        for (Map<String, Object> parameter : parameters) {
            array.put(new JSONObject(parameter));
        }

        JsonUtils.put(res, "parameters", array);
        JsonUtils.put(res, "type", type);
        JsonUtils.put(res, "urlMatcher", urlMatcher);
        return res;
    }

}
