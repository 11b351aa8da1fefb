/*
 * Holds shared event settings: a logger, and a version number parsed once when the class loads. It
 * also defines EventParams, which callers fill field by field before EventJsonBuilder turns it
 * into JSON.
 */
package app.event.json;

import app.events.EventType;
import app.event.queue.store.Action;
import app.log.Logger;
import app.log.LoggerProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventConfig {
    public static final Logger LOG = LoggerProvider.createLogger(EventConfig.class);
    /**
     * Read on each toJsonString call and written as the event's "version" value.
     */
    public static double sdkVersion = Double.parseDouble("6.554");

    public static EventParams newParams() {
        return new EventParams();
    }

    public static class EventParams {
        public String segment;
        public boolean viewContentCollected;
        /**
         * Private, so instances come only from newParams.
         */
        private EventParams() {
        }
        public String deviceId;
        public long timeStamp;
        public JSONObject data;
        public JSONObject device;
        public EventType eventType;
        public JSONObject metrics;
        public JSONObject userDefinedProperties;
        public JSONObject extraInfo;
        public JSONObject debugInfo;
        public JSONArray texts;
        public boolean restricted;
        public JSONArray visibleComponents;
        public Action struggleInfo;
    }
}
