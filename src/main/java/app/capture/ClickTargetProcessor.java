/*
 * Finds which view a touch gesture was really aimed at and makes it the event's target. process
 * picks a visitor by gesture type and lets viewWalker walk the tree from the event's current
 * target. It then reads the candidate the visitor left in the shared clickTracker, where the last
 * record made during the walk wins. The visitor classes are non-static inner classes, so they
 * write straight into this processor's clickTracker and use viewTagMatcher. process clears the
 * tracker after every walk so no candidate carries over to the next event, and it discards events
 * whose target is a sensitive registered hybrid WebView.
 */
package app.capture;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import agent.core.HybridModeHandler;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.events.UiEventType;
import app.gesture.TouchRecord;
import app.gesture.ViewInfo;
import app.events2.ViewPropertyResolver;
import app.exceptions.LoggedException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.resolve.TagResolver;
import app.viewscan.ViewTraversal;
import app.viewscan.ViewTraversal.SimpleVisitor;
import app.viewscan.ViewTraversal.VisitResult;
import app.viewscan.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Event processor that resolves the view targeted by a touch event.
 */
public class ClickTargetProcessor extends EventProcessor {

    public static final Logger logger = LoggerProvider.createLogger(ClickTargetProcessor.class);
    public static final String tag = ClickTargetProcessor.class.getSimpleName();

    public final TagResolver viewTagMatcher;
    public final ViewTraversal viewWalker;

    /**
     * Its webViewHashCodes set tells which WebViews are registered for hybrid mode; the hash code
     * of a resolved WebView target is looked up in it.
     */
    public HybridModeHandler webViewRegistry;
    public ProcessorSlot fallbackProcessor;
    /**
     * Consulted only when the resolved target is a registered hybrid WebView, to decide whether
     * the event is dropped.
     */
    public ViewPropertyResolver sensitivityChecker;


    /**
     * Shared result slot for one walk: the visitors write to it, and process reads and clears it.
     */
    public final ClickTracker clickTracker = new ClickTracker();

    public ClickTargetProcessor(final HybridModeHandler webViewRegistry, final ViewTraversal viewWalker,
                                final TagResolver viewTagMatcher, final ViewPropertyResolver sensitivityChecker) {
        this.webViewRegistry = webViewRegistry;
        this.viewWalker = viewWalker;
        this.viewTagMatcher = viewTagMatcher;
        this.fallbackProcessor = new ProcessorSlot() {
        };
        this.sensitivityChecker = sensitivityChecker;
    }

    @Override
    public ProcessResult process(final EventInfo event, final UserEventHandler.EventKind triggerAction) throws
            LoggedException {

        // Only touch-triggered events carry a gesture to resolve; all others pass on as Processed
        // with their target unchanged.
        if (UserEventHandler.EventKind.Touch != triggerAction) {
            logger.log('d', "Event does not have view skipping");
            return ProcessResult.Processed;
        }

        final View eventSource = event.targetView;
        final int touchSlop = event.touchSlop;
        final UiEventType action = event.eventType;

        // When the event has a recorded previous point, the search starts there; otherwise start
        // and end are the same touch record.
        final ViewInfo start = event.previousView != null ? event.previousView : event.touchRecord;
        final ViewInfo end = event.touchRecord;
        SimpleVisitor clickTargetFinder = null;
        // Scroll and fling search by the start and end points; the tap-like gestures and the zooms
        // search by the start point within touch slop. Other types leave the visitor null.
        switch (action) {
            case Scroll:
                // Both points must be TouchRecord instances or these casts throw
                // ClassCastException; the scroll finder needs the end point to judge native leaf
                // views.
                TouchRecord startRecord = (TouchRecord) start;
                TouchRecord endRecord = (TouchRecord) end;
                clickTargetFinder = new ScrollableViewFinder(startRecord.rawX, startRecord.rawY, endRecord.rawX, endRecord.rawY);
                break;
            case Tap:
            case Swipe:
            case LongPress:
            case ZoomIn:
            case ZoomOut:
                TouchRecord recordStart = (TouchRecord) start;
                // The event's current target supplies the reference bounds for sizing leaf
                // candidates, and touchSlop sets the miss tolerance for lone children.
                clickTargetFinder = new CoordinateViewFinder(recordStart.rawX, recordStart.rawY, eventSource, touchSlop);
                break;
        }
        viewWalker.walk(eventSource, clickTargetFinder);

        // Take the recorded target and reset the tracker
        final ClickTracker tracker = this.clickTracker;
        final View lastView = tracker.lastView;
        tracker.lastView = null;
        final Map<String, Object> lastDetails = tracker.lastDetails;
        tracker.lastDetails = null;
        // Resetting the depth makes the first record of the next walk get depth 1 again.
        tracker.eventDepth = 0;
        Pair<View, Map<String, Object>> pair = new Pair<>(lastView, lastDetails);
        // A null view means no visitor recorded a candidate, which includes event types for which
        // no visitor was made; the event then fails with LoggedException instead of keeping its
        // original target.
        if (pair.first == null) {
            throw new LoggedException(String.format("No view associated with last event %s", event));
        }

        if (logger.isEnabled()) {
            logger.log('i', "User clicked on  %s", pair.first.getClass().getSimpleName());
        }

        event.targetView = pair.first;
        final Map<String, Object> extras = pair.second;
        // Only a non-empty detail map is merged; extraProperties is created on demand, and putAll
        // overwrites any existing event, viewSet, depth and viewClass entries.
        if (extras != null && !extras.isEmpty()) {
            if (event.extraProperties == null) {
                event.extraProperties = new HashMap<>();
            }
            event.extraProperties.putAll(extras);
        }
        // Only the coordinate finder tracks a scroll container; after a scroll walk the event's
        // scrollableRef is left as it was.
        if (clickTargetFinder instanceof CoordinateViewFinder) {
            event.scrollableRef = ((CoordinateViewFinder) clickTargetFinder).scrollableRef;
        }
        // A WebView target matters here only when its hash code is registered for hybrid mode.
        if (pair.first instanceof WebView && webViewRegistry.webViewHashCodes.contains(pair.first.hashCode())) {
            // Events of a hybrid WebView are discarded when the view is configured as sensitive.
            if (sensitivityChecker.getViewProperty(pair.first).sensitive) {
                logger.log('i', "Discard event in hybrid mode for sensitive WebView event=%s triggerMethod=%s", event,
                        triggerAction);
                return ProcessResult.Discard;
            }

            // A registered WebView that is not sensitive leaves the result Processed, so the event
            // continues down the chain.
            logger.log('d', "View is unmasked, handling it from native side as well as hybrid");
        }


        return ProcessResult.Processed;
    }

    @Override
    public String toString() {
        return tag;
    }

    public interface ProcessorSlot {
    }

    /**
     * Candidate holder filled during one walk; each record call overwrites the previous view and
     * details, so process sees only the latest candidate.
     */
    public class ClickTracker {
        public View lastView;
        public Map<String, Object> lastDetails;
        public int eventDepth = 0;

        public void record(String type, String viewSet, View view) {
            this.lastView = view;
            // eventDepth counts records in the current walk; for example, the third candidate
            // recorded gets depth 3.
            eventDepth++;

            // A new map on each call, so the details handed to process are not altered by a later
            // record.
            Map<String, Object> details = new HashMap<>();
            details.put("event", type);
            details.put("viewSet", viewSet);
            details.put("depth", eventDepth);
            details.put("viewClass", view.getClass().getSimpleName());
            this.lastDetails = details;
        }
    }

    // Traverses views under the gesture start and records the candidate scroll target
    public class ScrollableViewFinder extends SimpleVisitor {
        public float endY;
        public float endX;
        public float touchX;
        public float touchY;
        /**
         * Reassigned for each visited view, so it always holds the screen rectangle of the view
         * visited last.
         */
        public Rect bounds = new Rect();

        /**
         * endX and endY are the end point of the gesture.
         */
        public ScrollableViewFinder(float touchX, float touchY, float endX, float endY) {
            this.touchX = touchX;
            this.touchY = touchY;
            this.endX = endX;
            this.endY = endY;
        }

        @Override
        public VisitResult onView(final View view) {
            // A null view ends the whole walk.
            if (view == null) {
                return VisitResult.Stop;
            }
            // Hidden views and everything under them are never candidates.
            if (view.getVisibility() != View.VISIBLE) {
                return VisitResult.IgnoreChildren;
            }
            bounds = ViewUtils.screenRect(view);
            // The start point is truncated to whole pixels; a view that does not contain it has
            // its subtree skipped.
            final boolean containsTouchBounds = bounds.contains((int) touchX, (int) touchY);
            if (containsTouchBounds) {
                if (view instanceof WebView) {
                    // Target in web mode, record and stop here
                    clickTracker.record("scrollableView", "viewWebView", view);
                    return VisitResult.Stop;
                }
                final boolean isViewGroup = view instanceof ViewGroup;
                if (isViewGroup) {
                    // The comparison uses exact classes, so subclasses of these three layouts
                    // count as distinctive groups and get recorded.
                    boolean plainLayout = FrameLayout.class == view.getClass() ||
                            LinearLayout.class == view.getClass() || RelativeLayout.class == view.getClass();
                    if (!plainLayout) {
                        // A distinctive group is recorded, but the walk goes on so a deeper
                        // candidate can replace it.
                        clickTracker.record("scrollableView", "uniqueViewGroup", view);
                        return VisitResult.Continue;
                    }
                }
                boolean nativeView = false;
                String name = view.getClass().getName();
                // Any class whose fully qualified name contains "android." counts as native; for
                // example, android.widget.FrameLayout reaches this point as a native group and is
                // passed over without a record.
                if (name.contains("android.")) {
                    nativeView = true;
                }
                if (nativeView) {
                    // A native leaf is recorded only when no candidate exists yet and the
                    // gesture's end point also lies inside it, so it never replaces an earlier
                    // find.
                    if (clickTracker.lastView != null || isViewGroup
                            || !bounds.contains((int) endX, (int) endY)) {
                        return VisitResult.Continue;
                    }
                    clickTracker.record("scrollableView", "nonScrollableView", view);
                } else {
                    // A non-native view that contains the start point is always recorded and
                    // replaces any earlier candidate.
                    clickTracker.record("scrollableView", "uniqueViewGroup", view);
                }
            } else {
                return VisitResult.IgnoreChildren;
            }
            return VisitResult.Continue;
        }
    }

    /**
     * Searches for a tap target at the start point, accepting a near miss of up to touchSlop
     * pixels on a lone child, and notes the first scroll container it passes through.
     */
    public class CoordinateViewFinder extends SimpleVisitor {
        public float touchX;
        public float touchY;
        /**
         * Screen bounds of the event's original target, fixed at construction and used to size
         * leaf candidates.
         */
        public Rect targetBounds;
        public Rect viewBounds = new Rect();

        public int touchSlop;
        /**
         * Set at most once per finder, to the first containing scroll container. It is a weak
         * reference, so holding it does not keep the view from being garbage collected.
         */
        public WeakReference<View> scrollableRef;

        public CoordinateViewFinder(float touchX, float touchY, View eventSource, int touchSlop) {
            this.touchX = touchX;
            this.touchY = touchY;

            this.targetBounds = ViewUtils.screenRect(eventSource);
            this.touchSlop = touchSlop;
        }

        @Override
        public VisitResult onView(View view) {
            if (view == null) {
                return VisitResult.Stop;
            }
            boolean visible = view.getVisibility() == View.VISIBLE;
            viewBounds = ViewUtils.screenRect(view);
            // Invisible views fail this test and have their subtree skipped, just like views that
            // do not contain the point.
            final boolean containsTouchBounds = visible && viewBounds.contains((int) touchX, (int) touchY);
            if (containsTouchBounds) {
                // This runs before the tag test, so a tagged scroll container is still kept as the
                // scroll reference.
                if (scrollableRef == null && view instanceof ViewGroup && (view instanceof ScrollView ||
                        ViewUtils.isScrollContainer((ViewGroup) view))) {
                    scrollableRef = new WeakReference<>(view);
                }

                // A view with a matching tag ends the search as the final target.
                if (viewTagMatcher.hasTag(view)) {
                    clickTracker.record("coordinateView", "viewTag", view);
                    return VisitResult.Stop;
                }

                if (view instanceof ViewGroup) {
                    if (view instanceof WebView) {
                        // Captured target is WebView, record and stop here
                        clickTracker.record("coordinateView", "viewWebView", view);
                        return VisitResult.Stop;
                    }

                    final ViewGroup viewGroup = (ViewGroup) view;
                    String resourceName = ViewUtils.resourceEntryName(view);
                    boolean resourceNameExists = !TextUtils.isEmpty(resourceName);
                    // A clickable group with a resource name is a candidate, and the walk keeps
                    // looking deeper.
                    boolean functionalView = (viewGroup.isClickable() && resourceNameExists);
                    if (functionalView) {
                        // Target is functional ViewGroup, record and proceed to next view
                        clickTracker.record("coordinateView", "viewFunctional", view);
                        return VisitResult.Continue;
                    }

                    // Single-child groups get a slop test: a leaf child that does not contain the
                    // point may still be chosen when the point lies within touchSlop of it.
                    if (viewGroup.getChildCount() == 1) {
                        boolean hasSimpleChild = !(viewGroup.getChildAt(0) instanceof ViewGroup);
                        if (hasSimpleChild) {
                            View simpleChild = viewGroup.getChildAt(0);
                            if (simpleChild.getVisibility() == View.VISIBLE) {
                                Rect childBounds = ViewUtils.screenRect(simpleChild);
                                // sx and sy clamp the touch point into the child's rectangle,
                                // giving the point of the child nearest to the touch.
                                float sx = touchX < childBounds.left ? childBounds.left :
                                        touchX > childBounds.right ? childBounds.right : touchX;
                                float sy = touchY < childBounds.top ? childBounds.top :
                                        touchY > childBounds.bottom ? childBounds.bottom : touchY;

                                final float deltaX = sx - touchX;
                                final float deltaY = sy - touchY;
                                // Comparing the squared distance with the squared slop avoids a
                                // square root. Example: a child spans x 100..200 and y 50..80, the
                                // touch is at (90, 60) and slop is 16. The nearest point is (100,
                                // 60) and the distance squared is 100 ≤ 256, so the child is
                                // recorded; a touch at (70, 60) gives 900 and is not.
                                boolean insideBounds = deltaX * deltaX + deltaY * deltaY <= touchSlop * touchSlop;
                                if (insideBounds) {
                                    clickTracker.record("coordinateView", "childViewIntersects", simpleChild);
                                }

                            }
                        }
                    }
                } else {
                    // Any leaf containing the point is recorded; its size then decides whether the
                    // walk goes on.
                    clickTracker.record("coordinateView", "tapViewSet", view);

                    // The walk continues only when the leaf is taller than half the source's
                    // height and half the source's width is less than the span from the source's
                    // left edge to the leaf's right edge; otherwise it stops. Example: a 400-high
                    // source gives 200, so a 300-high leaf passes the height part.
                    int halfSourceSize = (targetBounds.bottom - targetBounds.top) / 2;
                    int viewSize = viewBounds.bottom - viewBounds.top;

                    boolean tallerThanHalf = halfSourceSize < viewSize;
                    halfSourceSize = (targetBounds.right - targetBounds.left) / 2;
                    viewSize = viewBounds.right - targetBounds.left;
                    boolean largerThanHalf = tallerThanHalf && halfSourceSize < viewSize;
                    if (largerThanHalf)
                        return VisitResult.Continue;
                    else
                        return VisitResult.Stop;
                }

            } else {
                return VisitResult.IgnoreChildren;
            }
            return VisitResult.Continue;
        }
    }
}
