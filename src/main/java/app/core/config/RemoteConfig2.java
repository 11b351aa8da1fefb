package app.core.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Random;

import app.util.JsonUtils;

/**
 * Holds the configuration currently in force in this process, and draws the percentages that
 * sampled features are compared against.
 */
public class RemoteConfig2 {
    public static final Random random = new Random();

    public static volatile Configuration2 current = new Configuration2(new HashMap<String, Object>(), RemoteConfig.TYPE_DEFAULT);

    public RemoteConfig2() {
    }

    /**
     * A percentage from 1 to 100, so a ratio of 100 always passes "ratio >= nextPercent()" and a
     * ratio of 0 never does.
     */
    public static int nextPercent() {
        return random.nextInt(100) + 1;
    }

    public static Configuration2 getCurrentConfig() {
        return current;
    }

    public static RemoteConfig getConfig() {
        return current;
    }

    /**
     * Replaces the current configuration with the one serialized as JSON, given the type.
     */
    public Configuration2 updateConfig(String serialized, int type) throws JSONException {
        Configuration2 config = new Configuration2(JsonUtils.jsonToMap(new JSONObject(serialized)), type);
        current = config;
        return config;
    }
}
