/*
 * A visitor for a view-tree walk that collects the screen rectangles of views that can be clicked.
 * Each visit skips the subtrees of views that are not visible to the user, and skips views whose
 * masking rule marks them as ignored. It records a ClickableView with the view's rectangle clipped
 * to the display when the view is interactive, or when it falls under a date or time picker seen
 * earlier in the walk.
 */
package app.capture;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import agent.core.MaskRule;
import app.device.Point2;
import app.event.queue.store.ClickableView;
import app.events2.MaskingManager;
import app.events2.ViewPropertyResolver;
import app.viewscan.ViewTraversal.ViewFlags;
import app.viewscan.ViewTraversal.VisitResult;
import app.viewscan.ViewTraversal.Visitor;
import app.viewscan.ViewUtils;

/**
 * A ViewTree @Visitor for collecting clickable areas.
 */
public class ViewRectCollector implements Visitor {
    public final SelectorConfig selectorConfig;
    public final ViewFlags flags;
    public ViewPropertyResolver propertyResolver;
    /**
     * Display bounds taken at construction time, used to clip each collected rectangle.
     */
    public Rect screenRect;
    /**
     * Set once a DatePicker or TimePicker is visited and never cleared; pickerSelector then holds
     * the selector of the most recent picker.
     */
    public boolean pickerFound = false;
    public String pickerSelector = "selectorNotSet";

    public Collection<ClickableView> collectedRects = new ArrayList<>();

    public ViewRectCollector(final ViewPropertyResolver resolver, final DisplayMetrics displayMetrics,
                             final SelectorConfig selectorConfig){
        screenRect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        this.propertyResolver = resolver;
        this.selectorConfig = selectorConfig;
        this.flags = new ViewFlags(true, false);
    }

    @Override
    public VisitResult visit(String selector, String idPath, View v, Point2 position) {

        VisitResult result = VisitResult.Continue;
        // if view is not visible, dont process its children
        if (!ViewUtils.isVisibleToUser(v)) {
            return VisitResult.IgnoreChildren;
        }

        // is the view configured to be ignored, fine lets skip it
        final Pair<WeakReference<View>, MaskRule> property = propertyResolver.findViewProperty(v, selector);
        // An ignored view is left out, but Continue is returned, so its children are still
        // visited.
        if(MaskingManager.hasRule(property) && property.second.ignored){
            return result;
        }

        // views inside a picker are treated as clickable
        if((pickerFound && selector.contains(pickerSelector)) || ViewUtils.isInteractive(v)) {
            final Rect rect = ViewUtils.screenRect(v);
            // intersect clips rect to the display in place and returns false when there is no
            // overlap, so views entirely off screen are dropped.
            if (rect.intersect(screenRect)) {
                // is there an intersection
                collectedRects.add(new ClickableView(selector, idPath, rect));
            }
        }

        // The picker flag is set after the picker's own check, so the picker itself counts only if
        // it is interactive; later views whose selector contains its selector count regardless.
        if(v instanceof DatePicker || v instanceof TimePicker) {
            pickerFound = true;
            pickerSelector = selector;
        }

        return result;
    }

    @Override
    public SelectorConfig attributes() {
        return selectorConfig;
    }

    @Override
    public ViewFlags flags() {
        return flags;
    }
}
