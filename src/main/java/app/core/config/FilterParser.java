package app.core.config;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

import app.device.DeviceInfo;

/**
 * Parses the "device" section of the configuration into a matcher over the device description.
 */
public class FilterParser {

    public FilterParser() {
    }

    /**
     * The device matches when every filtered property it is asked about (the tags) equals the
     * device's value, ignoring case, and at least one such property was compared.
     */
    public EventMatcher parseFilter(final Map<String, Object> filter) {
        return new EventMatcher() {
            @Override
            public boolean matches(DeviceInfo info, Collection<String> tags) {
                JSONObject json = info.json;
                boolean compared = false;
                for (String tag : tags) {
                    Object expected = filter.get(tag);
                    if (expected == null) {
                        continue;
                    }
                    compared = true;
                    if (!String.valueOf(expected).equalsIgnoreCase(json.optString(tag, null))) {
                        return false;
                    }
                }
                return compared;
            }

            @Override
            public String toString() {
                return "device filter " + filter;
            }
        };
    }
}
