/*
 * Decides when repeated taps on the same spot count as a rage click, using the window of touch
 * events kept by TouchEventWindow. accept screens out unsuitable events and hands the rest to the
 * window. matches requires every stored event to lie inside the last event's bounds, enlarged by a
 * configured percentage, and perform marks the event with a RAGE_CLICK action.
 */
package app.capture;

import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import app.event.queue.store.Action;
import app.event.queue.store.EventInfo;
import app.events.UiEventType;

import java.util.Deque;
import java.util.Iterator;
import java.util.Map;

/**
 * Detects rage click event sequence and performs rage click action.
 */
public class RageClickDetector extends TouchEventWindow {

    /**
     * Only the RAGE_CLICK entry is read, and only for its percent.
     */
    public final Map<Action.ActionType, StruggleConfig.StruggleSettings> thresholds;

    public RageClickDetector(final StruggleHandlerRegistry registry, final Deque<TouchEvent> events, int frameSize,
                             int timeRangeMs, final Map<Action.ActionType, StruggleConfig.StruggleSettings> thresholds) {
        super(events, frameSize, timeRangeMs);
        this.thresholds = thresholds;
    }

    @Override
    public void perform(EventInfo sessionEvent) {
        Action.ActionType rageClick = Action.ActionType.RAGE_CLICK;
        // A screenshot is forced only when the count of accepted events equals the full frame
        // size.
        boolean forceScreenshot = acceptCounter == frameSize;
        sessionEvent.action = new Action(rageClick, forceScreenshot, acceptCounter);
    }

    @Override
    public boolean accept(final EventInfo event) {
        // WebView targets are left out, as is every event type other than tap and long press.
        if (event.targetView != null && !(event.targetView instanceof WebView) &&
                (UiEventType.Tap == event.eventType || UiEventType.LongPress == event.eventType)) {
            return super.accept(event);
        }
        return false;
    }

    @Override
    public void removeExpiredEvents() {
        super.removeExpiredEvents();
        // After the base class drops old events, events whose view has been collected or is no
        // longer visible are removed too, so they cannot count toward a rage click.
        if (!events.isEmpty()) {
            for (Iterator<TouchEvent> iterator = events.iterator(); iterator.hasNext(); ) {
                TouchEvent event = iterator.next();
                if (event.view.get() == null || event.view.get().getVisibility() != View.VISIBLE) {
                    StruggleHandlerRegistry.logger.log('d', "removeInvalidEvents - view not visible ");
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public boolean matches() {
        TouchEvent last = events.getLast();
        final Rect rect = last.getBounds();

        final StruggleConfig.StruggleSettings settings = thresholds.get(Action.ActionType.RAGE_CLICK);
        final double percent = settings.percent * 0.01;
        // Enlarge bounding rect by the configured percentage of its width and height
        rect.inset((int) (rect.width() * percent) * -1, (int) (rect.height() * percent) * -1);
        // Every event in the window, the last one included, must lie fully inside the enlarged
        // rect.
        for (TouchEvent event : events) {
            if (!rect.contains(event.getBounds())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return new StringBuilder("rageClick").append(super.toString()).toString();
    }

}
