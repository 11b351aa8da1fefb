/*
 * Flags a tap or long press as a dead click when it lands on a button-like view that has no click
 * listener and none of its nearest ancestors has one either. accept makes the decision, and
 * perform sets the event's action to DEAD_CLICK.
 */
package app.capture;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import app.event.queue.store.Action;
import app.event.queue.store.EventInfo;
import app.events.UiEventType;
import app.viewscan.ViewUtils;

/**
 * Detects taps on button-like views without a click listener and performs dead click action.
 */
public class DeadClickDetector implements StruggleDetection.Action {

    @SuppressLint("NewApi")
    @Override
    public boolean accept(final EventInfo event) {
        final boolean isAction = UiEventType.Tap == event.eventType || UiEventType.LongPress == event.eventType;
        boolean verdict = false;
        if (isAction && event.targetView != null) {
            // The clickable kinds are Button subclasses other than CompoundButton (which covers
            // checkboxes and switches), plus any RadioGroup or ImageButton.
            boolean shouldHaveClickListener = event.targetView instanceof Button &&
                    !(event.targetView instanceof CompoundButton) ||
                    event.targetView instanceof RadioGroup ||
                    event.targetView instanceof ImageButton;
            StruggleHandlerRegistry.logger.log('d', "shouldHaveClickListener %s", shouldHaveClickListener);
            if (shouldHaveClickListener && !event.targetView.hasOnClickListeners()) {
                boolean parentHasClickListener = false;
                View view = event.targetView;
                // Look for a click listener on up to five ancestors
                for (int i = 0; i < 5; i++) {
                    view = ViewUtils.parentGroup(view);
                    if (view == null) {
                        break;
                    }
                    if (view.hasOnClickListeners()) {
                        parentHasClickListener = true;
                        break;
                    }
                }
                verdict = !parentHasClickListener;
            }
        }
        StruggleHandlerRegistry.logger.log('d', "DeadClick accept %s", verdict);
        return verdict;
    }

    @Override
    public void perform(EventInfo event) {
        Action.ActionType action = Action.ActionType.DEAD_CLICK;
        StruggleHandlerRegistry.logger.log('d', "DeadClick action %s", action);
        // The screenshot flag is always true, and no count is attached.
        event.action = new Action(action, true, null);
    }

    public DeadClickDetector(StruggleHandlerRegistry registry) {
    }

    @Override
    public String toString() {
        return "deadClick";
    }
}
