/*
 * Rewrites touch coordinates for events captured in popups, dialogs and floating windows so they
 * line up with the top view from the view stack. It also records that top view's size as the
 * render resolution in the device JSON. The view stack's current type decides how each touch is
 * shifted, and points are changed in place on the event. Debug events are passed on untouched.
 */
package app.capture;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import app.device.DeviceInfo;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;
import app.events.UiEventType;
import app.gesture.TouchRecord;
import app.gesture.ViewInfo;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.permission.ViewElementTypes;
import app.permission.ViewStackManager;
import app.util.JsonUtils;
import app.viewscan.ViewUtils;

public class TouchPositionProcessor extends EventProcessor {
    public static final Logger LOG = LoggerProvider.createLogger(TouchPositionProcessor.class);

    /**
     * Field initializers run after super(context) returns, so these lookups see whatever the
     * superclass constructor set up.
     */
    public final ViewStackManager viewStackManager = (ViewStackManager) context.resolve(2);
    public final DeviceInfo deviceInfo = (DeviceInfo) context.resolve(13);

    public TouchPositionProcessor(ResultLookup context) {
        super(context);
    }

    @Override
    public ProcessResult process(EventInfo event, EventKind kind) {
        if (EventKind.Debug == kind) {
            // Returns before the render size update, so debug events never refresh
            // renderResolution.
            return ProcessResult.Processed;
        }
        View rootView = this.viewStackManager.getTopView();
        ViewElementTypes.Kind type = this.viewStackManager.currentType();
        if (EventKind.Touch == kind) {
            // Only Popup, Dialog and FloatingWindow shift coordinates; any other type leaves the
            // touch as captured.
            switch (type) {
                case Popup:
                    View view = event.targetView;
                    if (view != null) {
                        Rect windowRect = ViewUtils.screenRect(view);
                        // In a popup the location is moved by the target view's screen origin, so
                        // (5, 8) in a view at (100, 300) becomes (105, 308).
                        Point adjust = new Point(windowRect.left, windowRect.top);
                        Point pos = event.location;
                        pos.x += adjust.x;
                        pos.y += adjust.y;
                        break;
                    } else {
                        LOG.log('w', "Root view for popup window is null!");
                        break;
                    }
                case Dialog:
                case FloatingWindow:
                    View targetView = event.targetView;
                    if (targetView != null) {
                        Rect rootScreenRect = ViewUtils.screenRect(rootView);
                        Rect windowRect = ViewUtils.screenRect(targetView);
                        adjustPoint(event.location, rootScreenRect, windowRect);
                        // For these gesture types every pointer's end point is shifted too, as are
                        // start points for pointers after the first. startInfo and endInfo must be
                        // TouchRecord instances, and endInfo must hold at least as many locations
                        // as startInfo's pointerCount.
                        if (UiEventType.isCategoryOne(event.eventType)) {
                            ViewInfo startPoints = event.startInfo;
                            ViewInfo endPoints = event.endInfo;
                            for (int i = 0; i < ((TouchRecord) startPoints).pointerCount; i++) {
                                Point start = ((TouchRecord) startPoints).locations[i];
                                Point end = ((TouchRecord) endPoints).locations[i];
                                if (i > 0) {
                                    adjustPoint(start, rootScreenRect, windowRect);
                                }
                                adjustPoint(end, rootScreenRect, windowRect);
                            }
                            break;
                        }
                    }
                    break;
            }
        }
        // Runs for every non-debug event, touch or not, storing the top view's width and height.
        if (rootView == null) {
            LOG.log('e', "Cant update render size root view is null");
        } else {
            JsonUtils.put(this.deviceInfo.json, "renderResolution", JsonUtils.toJson(new Point(rootView.getWidth(), rootView.getHeight())));
        }
        return ProcessResult.Processed;
    }

    /**
     * Shifts a point by the offset of the window's screen origin from the root's, modifying the
     * point in place. For example, (10, 20) with the window at (100, 200) and the root at (40, 50)
     * becomes (70, 170).
     */
    public final void adjustPoint(Point point, Rect rootScreenRect, Rect windowScreenRect) {
        int adjustedX = point.x + (windowScreenRect.left - rootScreenRect.left);
        int adjustedY = point.y + (windowScreenRect.top - rootScreenRect.top);
        LOG.log('d', "Adjusting touch location from (%d, %d) to (%d, %d)", Integer.valueOf(point.x), Integer.valueOf(point.y), Integer.valueOf(adjustedX), Integer.valueOf(adjustedY));
        point.x = adjustedX;
        point.y = adjustedY;
    }
}
