/*
 * Decides whether a zoom gesture should be recorded as a zoom action and, if so, marks the event
 * with one. accept only passes ZoomIn and ZoomOut events whose target view is excluded by none of
 * its checks. perform then sets the event's action, and it always uses the ZOOM type.
 */
package app.capture;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.event.queue.store.Action;
import app.event.queue.store.Action.ActionType;
import app.event.queue.store.EventInfo;
import app.events.UiEventType;
import app.viewscan.ViewUtils;

public class ZoomAction implements StruggleDetection.Action {

    @Override
    public boolean accept(EventInfo event) {
        UiEventType eventType = event.eventType;
        boolean accept = false;
        if (UiEventType.ZoomIn == eventType || UiEventType.ZoomOut == eventType) {
            View target = event.targetView;
            // not accepted on web views, matrix-scaled images or when findListener finds a match
            boolean isMatrix = target instanceof ImageView
                    && ImageView.ScaleType.MATRIX == ((ImageView) target).getScaleType();
            accept = !(target instanceof WebView || isMatrix
                    || null != ViewUtils.findListener(target, new ViewTargetFilter(this)));
        }
        // Logs every decision, including the rejection of non-zoom events.
        StruggleHandlerRegistry.logger.log('d', "zoom accept %s", accept);
        return accept;
    }


    @Override
    public void perform(EventInfo event) {
        ActionType type = ActionType.ZOOM;


        StruggleHandlerRegistry.logger.log('d', "ZOOM action %s", type);

        // Each accepted event gets a new zoom action that replaces any action already set on it.
        event.action = new Action(type, Boolean.TRUE, null);
    }

    /**
     * The registry argument is not kept; the instance holds no state.
     */
    public ZoomAction(StruggleHandlerRegistry registry) {}

    @Override
    public String toString() {
        // Short fixed name for this handler.
        return "zoom";
    }
}
