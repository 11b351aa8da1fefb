/*
 * Records a too-many-tilts action on the event it is handed. The touch-event window it extends
 * supplies acceptCounter and frameSize, and the action's flag is true only when the two are equal.
 */
package app.capture;

import java.util.Deque;

import app.event.queue.store.Action;
import app.event.queue.store.Action.ActionType;
import app.event.queue.store.EventInfo;

public class TooManyTiltsAction extends TouchEventWindow {
    @Override
    public void perform(EventInfo event) {
        ActionType actionType = ActionType.TOO_MANY_TILTS;
        StruggleHandlerRegistry.logger.log('d', "Tilt action %s", actionType);
        event.action = new Action(actionType, acceptCounter == frameSize, acceptCounter);
    }

    public TooManyTiltsAction(StruggleHandlerRegistry registry, Deque<TouchEvent> events, int frameSize, int timeRangeMs) {
        super(events, frameSize, timeRangeMs);
    }

    @Override
    public boolean matches() {
        // There is no condition of its own here, so the action applies whenever it is consulted.
        return true;
    }

    @Override
    public String toString() {
        return new StringBuilder("tooManyTilts").append(StruggleHandlerRegistry.class.getSimpleName()).toString();
    }
}
