package app.capture;

import app.event.queue.store.Action.ActionType;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;

import java.util.EnumMap;
import java.util.Map;

/**
 * The struggle detectors: each looks at the events of one kind and marks the event that completes
 * a struggle (rage click, dead click, tilts, zoom) with an action.
 */
public final class StruggleDetection {

    private StruggleDetection() {
    }

    /**
     * One detector: accept tells whether the event completes its struggle, perform marks it.
     */
    public interface Action {
        boolean accept(EventInfo event);

        void perform(EventInfo event);
    }

    /**
     * The kind of event each struggle is detected on.
     */
    public static Map<ActionType, EventKind> getEventKinds() {
        Map<ActionType, EventKind> kinds = new EnumMap<>(ActionType.class);
        kinds.put(ActionType.TOO_MANY_TILTS, EventKind.Tilt);
        kinds.put(ActionType.RAGE_CLICK, EventKind.Touch);
        kinds.put(ActionType.DEAD_CLICK, EventKind.Touch);
        kinds.put(ActionType.ZOOM, EventKind.Touch);
        kinds.put(ActionType.FORM_VALIDATION_ERROR, EventKind.View);
        return kinds;
    }
}
