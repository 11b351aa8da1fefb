package app.device;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.event.json.JsonSource;
import net.alletro.http.CapturedMessage;
import net.alletro.http.CapturedTransaction;

/**
 * The payload of a captured HTTP call: url, method, status, timing, and both messages with their
 * bodies cut to maxPayLoadSize bytes (Base64).
 */
public class NetworkInfo implements JsonSource {
    public final CapturedTransaction transaction;
    public final int maxPayLoadSize;

    public NetworkInfo(CapturedTransaction transaction, int maxPayLoadSize) {
        this.transaction = transaction;
        this.maxPayLoadSize = maxPayLoadSize;
    }

    @Override
    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", transaction.url);
            json.put("method", transaction.method);
            json.put("statusCode", transaction.statusCode);
            json.put("duration", transaction.duration);
            json.put("startTime", transaction.startTime);
            json.put("library", transaction.library == 1 ? "javanet" : "okhttp");
            json.put("request", message(transaction.request));
            json.put("response", message(transaction.response));
        } catch (Exception ignore) {
        }
        return json;
    }

    public final JSONObject message(CapturedMessage m) throws Exception {
        JSONObject json = new JSONObject();
        if (m == null) {
            return json;
        }
        if (m.headers != null) {
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, List<String>> e : m.headers.entrySet()) {
                if (e.getKey() != null) {
                    headers.put(e.getKey(), new JSONArray(e.getValue()));
                }
            }
            json.put("headers", headers);
        }
        if (m.body != null) {
            int length = Math.min(m.body.length, maxPayLoadSize);
            json.put("body", Base64.encodeToString(m.body, 0, length, Base64.NO_WRAP));
            json.put("truncated", m.truncated || length < m.body.length);
        }
        json.put("bodySize", m.bodySize);
        return json;
    }
}
