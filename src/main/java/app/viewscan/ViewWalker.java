/*
 * Base for traversals that keep per-view context. enter pushes a view onto two ViewPathBuilder
 * paths and its scroll offset onto an OffsetStack, leave pops both, and visitView calls enter
 * before handing the current paths and summed offset to the visitor. Subclasses implement traverse
 * and pair each enter with a leave, so the stacks mirror the current nesting. walk sets the flags
 * and builders for one traversal and resets the builders afterwards.
 */
package app.viewscan;

import android.view.View;

import app.capture.SelectorConfig;
import app.capture.ViewPathBuilder;
import app.device.Point2;

import java.util.Arrays;
import java.util.Stack;

public abstract class ViewWalker implements ViewTraversal {
    public final OffsetStack hierarchy;
    public final ScrollOffsets offsets;
    public ViewPathBuilder viewFilter;
    public ViewPathBuilder childFilter;
    public ViewFlags flags;

    public ViewWalker(ScrollOffsets offsets) {
        this.hierarchy = new OffsetStack();
        this.offsets = offsets;
        this.viewFilter = new ViewPathBuilder(false, true, true, null);
        this.childFilter = new ViewPathBuilder(false, true, true, null);
    }

    @Override
    public void walk(View v, Visitor visitor) {
        this.flags = visitor.flags();
        // viewFilter always builds paths from id and class name, while childFilter uses whatever
        // SelectorConfig the visitor supplies, which may be null.
        SelectorConfig idAndClass = new SelectorConfig(Integer.MAX_VALUE, Arrays.asList("id", "class_name"));
        viewFilter = new ViewPathBuilder(false, true, true, idAndClass);
        SelectorConfig des = visitor.attributes();
        childFilter = new ViewPathBuilder(false, true, true, des);
        traverse(v, visitor);
        viewFilter.reset();
        childFilter.reset();
    }

    public abstract void traverse(View v, Visitor visitor);

    public void leave() {
        if (flags.trackAttributes) {
            viewFilter.popView();
            childFilter.popView();
        }
        if (flags.trackHierarchy) {
            hierarchy.pop();
        }
    }

    public void enter(View view) {
        if (flags.trackAttributes) {
            viewFilter.pushView(view);
            childFilter.pushView(view);
        }
        if (flags.trackHierarchy) {
            Point2 offset = offsets.getScrollOffset(view);
            hierarchy.push(offset);
        }
    }

    public VisitResult visitView(View view, Visitor visitor) {
        enter(view);
        String path = "";
        String childPath = "";
        Point2 offset = null;
        if (flags.trackAttributes) {
            //noinspection ConstantConditions
            path = viewFilter.getPath();
            childPath = childFilter.getPath();
        }
        if (flags.trackHierarchy) {
            // Copies total, so later pushes and pops don't change the point the visitor received.
            offset = new Point2(hierarchy.total.x, hierarchy.total.y);
        }
        return visitor.visit(path, childPath, view, offset);
    }

    /**
     * A stack whose total is the running sum of every pushed offset: push adds and pop subtracts,
     * so pushing (0,2) then (1,3) gives total (1,5).
     */
    public static class OffsetStack extends Stack<Point2> {
        public final Point2 total;

        public OffsetStack() {
            this.total = new Point2(0,0);
        }

        @Override
        public Point2 push(Point2 offset) {
            total.x = total.x + offset.x;
            total.y = total.y + offset.y;
            return super.push(offset);
        }

        @Override
        public synchronized Point2 pop() {
            Point2 res = null;
            // Popping an empty stack returns null and leaves total unchanged instead of throwing.
            if (!isEmpty()) {
                res = super.pop();
                total.x = total.x - res.x;
                total.y = total.y - res.y;
            }
            return res;
        }
    }
}
