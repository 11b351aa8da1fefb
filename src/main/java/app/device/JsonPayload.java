package app.device;

import org.json.JSONObject;

import app.event.json.JsonSource;

/**
 * A payload given as ready JSON, optionally with the bytes of an attachment.
 */
public class JsonPayload implements JsonSource {
    public final JSONObject json;
    public final byte[] attachment;

    public JsonPayload(JSONObject json, byte[] attachment) {
        this.json = json;
        this.attachment = attachment;
    }

    @Override
    public JSONObject buildJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
