/*
 * Turns a user custom event into a CustomEvent payload, but discards the event when any property
 * value, searched through nested collections and maps, is null or of an unsupported class. process
 * checks the properties map with isSupportedMap. That calls isSupportedValue for each value, which
 * recurses back into isSupportedMap for nested maps and walks each element of a collection.
 */
package app.capture;

import java.util.Collection;
import java.util.Map;

import app.device.CustomEvent;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.log.Logger;
import app.log.LoggerProvider;

public class CustomEventProcessor extends EventProcessor {

    public static final Logger logger = LoggerProvider.createLogger(CustomEventProcessor.class);

    @Override
    public ProcessResult process(EventInfo data, UserEventHandler.EventKind kind) {
        logger.log('d', "On User Custom event : [name : %s; parameters : %s]",
                data.customEventName, data.properties);

        // A null properties map is accepted and handed to CustomEvent as it is; only a non-null
        // map is validated.
        if (data.properties != null) {
            if (!isSupportedMap(data.properties)) {
                return ProcessResult.Discard;
            }
        }

        data.payload = new CustomEvent(data.customEventName, data.properties);

        return ProcessResult.Processed;
    }

    public final boolean isSupportedValue(Object value) {
        // Null fails, so a map such as {"a": null} discards the whole event.
        if (value == null) return false;
        try {
            if (value instanceof Collection) {
                // An empty collection passes; otherwise every element must pass.
                for (Object o : (Collection) value)
                    if (!isSupportedValue(o)) return false;
                return true;
            }

            if (value instanceof Map) return isSupportedMap((Map) value);

            if (value instanceof Boolean ||
                    value instanceof Byte ||
                    value instanceof Character ||
                    value instanceof Double ||
                    value instanceof Float ||
                    value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Short ||
                    value instanceof String ||
                    value.getClass().getPackage().getName().startsWith("java.")) return true;

        } catch (Exception ignored) {
        }

        // Reached both for unsupported classes and when the checks above threw.
        logger.log('e', "Class %s is a custom unsupported class as event parameters", value.getClass().getSimpleName());

        return false;
    }

    public final boolean isSupportedMap(Map mapValue) {
        // Only values are checked, never keys; an empty map passes.
        for (Object value : mapValue.values()) {
            if (!isSupportedValue(value)) return false;
        }
        return true;
    }
}
