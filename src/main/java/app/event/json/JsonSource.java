/*
 * A single method that produces a JSONObject; EmptyJsonSource implements it.
 */
package app.event.json;

import org.json.JSONObject;

public interface JsonSource {
    JSONObject buildJson();
}
