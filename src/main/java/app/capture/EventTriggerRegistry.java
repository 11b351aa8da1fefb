package app.capture;

import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.capture.StruggleConfig.StruggleSettings;
import app.capture.TouchEventWindow.TouchEvent;
import app.event.queue.store.Action.ActionType;
import app.event.queue.store.UserEventHandler.EventKind;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * The EventTriggerRegistry holds the mapping between ViewEvent trigger method, to message queue.
 * This registry determines which trigger methods are required given configured types, and creates a queue for each
 * trigger type. The queue serves as data source for the newly gathered events.
 */
public class EventTriggerRegistry {
    public static final Logger LOG = LoggerProvider.createLogger(StruggleDetection.class);
    /**
     * Each key maps to the trigger kinds it also relies on; Activity and Dialog both depend on
     * Touch. The map is a plain HashMap, so it should be treated as read-only after class setup.
     */
    public static final Map<EventKind, List<EventKind>> dependencies;
    static {
        EventKind touch = EventKind.Touch;
        final Map<EventKind, List<EventKind>> deps = new HashMap<>();
        deps.put(EventKind.Activity, Collections.singletonList(touch));
        deps.put(EventKind.Dialog, Collections.singletonList(touch));
        dependencies = deps;
    }
    public final Map<EventKind, Deque<TouchEvent>> eventQueues = new HashMap<>();

    /**
     * Given a map of struggle settings, assigns a set of queues where each queue represents a trigger method.
     * @param settings map of Configuration settings specific to struggle.
     */
    public EventTriggerRegistry(Map<ActionType, StruggleSettings> settings) {

        // setup queues required for gathering events
        final Map<ActionType, EventKind> types = StruggleDetection.getEventKinds();
        // Iterates every action type, not just those in settings, so a missing settings entry
        // simply skips that type.
        for (ActionType type : ActionType.values()) {
            final StruggleSettings typeSettings = settings.get(type);
            if(typeSettings != null && typeSettings.enabled) {
                EventKind kind = types.get(type);
                // An enabled type with no trigger kind is a configuration error and fails
                // construction outright.
                if(kind == null) {
                    throw new NullPointerException(String.format("No trigger mthod for type %s", type));
                }

                // Several action types can share one trigger kind; they then share a single queue
                // instead of each getting one.
                if (!eventQueues.containsKey(kind)) {
                    eventQueues.put(kind, new LinkedList<TouchEvent>());
                }
            }
        }
    }

    /**
     * Returns null, not an empty queue, for a kind with no enabled type, so callers must check
     * before polling.
     */
    public Deque<TouchEvent> getQueue(final EventKind eventKind) {
        return eventQueues.containsKey(eventKind) ? eventQueues.get(eventKind) : null;
    }
}
