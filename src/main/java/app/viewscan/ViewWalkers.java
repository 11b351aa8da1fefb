/*
 * Supplies traversal strategies over a view tree, sharing one ScrollOffsets through the instance
 * singleton. ParentWalker climbs from a view through its ancestors. BreadthFirstWalker and
 * DepthFirstWalker descend through a ViewGroup's descendants using ViewWalker's enter/leave
 * tracking. ReverseDepthWalker descends depth first from the last child back, calling the visitor
 * directly with null paths and offset. In each of them, a Stop result ends the whole walk.
 */
package app.viewscan;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.LinkedList;
import java.util.Queue;

public class ViewWalkers {

    public static ViewWalkers instance = null;

    /**
     * Creates the shared instance on the first call. The walker constructors call this, so
     * constructing either ViewWalker subclass creates it.
     */
    public static ViewWalkers instance() {
        if (instance == null)
            instance = new ViewWalkers();
        return instance;
    }

    public ScrollOffsets offsets = new ScrollOffsets();

    public ViewWalkers() {
    }

    public ViewTraversal createWalker() {
        return new ParentWalker();
    }

    public static class ParentWalker implements ViewTraversal {
        public void walk(View v, Visitor visitor) {
            if (v == null) {
                return;
            }

            View curr = v;
            // The starting view is visited before any ancestor, and results other than Stop have
            // no effect on this upward walk.
            if (visitor.visit(null, null, v, null) == VisitResult.Stop) {
                return;
            }
            while (true) {
                ViewParent p = curr.getParent();
                if (p == null) { break; }
                if (!(p instanceof View)) { break; }
                // Ends at a null parent, at a non-View parent, or at a view that is its own
                // parent.
                if (p == curr) { break; }
                curr = (View) p;
                if (visitor.visit(null, null, curr, null) == VisitResult.Stop) {
                    break;
                }
            }
        }
    }


    public static class BreadthFirstWalker extends ViewWalker {
        public BreadthFirstWalker() {
            super(instance().offsets);
        }

        @Override
        public void traverse(View v, Visitor visitor) {
            VisitResult result;

            if (!(v instanceof ViewGroup)) { return; }
            Queue<ViewGroup> toVisit = new LinkedList<>();
            toVisit.add((ViewGroup) v);

            ViewGroup vg;
            // The root's children are visited without entering the root, so paths and offsets
            // start below it. Each later group taken from the queue is entered before its children
            // are visited.
            boolean first = true;
            while (!toVisit.isEmpty()) {
                vg = toVisit.poll();
                if (vg == null) { continue; }

                if (!first) {
                    enter(vg);
                } else { // root;
                    first = false;
                }

                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    result = visitView(child, visitor);
                    if (result == VisitResult.Stop) {
                        return;
                    }

                    // IgnoreChildren keeps the child's subtree out of the queue but still lets its
                    // siblings be visited.
                    if (result != VisitResult.IgnoreChildren) {
                        if (child instanceof ViewGroup) {
                            toVisit.add((ViewGroup) child);
                        }
                    }
                    leave();
                }
            }
        }

    }


    public static class DepthFirstWalker extends ViewWalker {
        public DepthFirstWalker() {
            super(instance().offsets);
        }

        @Override
        public void traverse(View v, Visitor visitor) {
            walkDepth(v, visitor);
        }

        public VisitResult walkDepth(View parent, Visitor visitor) {
            VisitResult result;
            // A non-ViewGroup has no children to walk. Recursion only happens for ViewGroups, so
            // Stop arises here only when the walk starts on a leaf, which then visits nothing.
            if (!(parent instanceof ViewGroup)) {
                return VisitResult.Stop;
            }
            ViewGroup vg = (ViewGroup) parent;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                result = visitView(child, visitor);
                if (result == VisitResult.Stop) {
                    return result;
                }

                if (result != VisitResult.IgnoreChildren) {
                    // "recursion"
                    if (child instanceof ViewGroup) {
                        result = walkDepth(child, visitor);
                        if (result == VisitResult.Stop) {
                            return result;
                        }
                    }
                }
                // leave comes after the child's subtree has been walked, so its descendants see
                // the child's path and offset on the stacks.
                leave();
            }
            return VisitResult.Continue;
        }
    }

    public static class ReverseDepthWalker implements ViewTraversal {
        @Override
        public void walk(View parent, Visitor visitor) {
            walkReverse(parent, visitor);
        }

        public final VisitResult walkReverse(View parent, Visitor visitor) {
            VisitResult result;
            if (!(parent instanceof ViewGroup)) {
                return VisitResult.Stop;
            }
            ViewGroup vg = (ViewGroup) parent;
            // Visits children from last to first, and walks each child's subtree before its
            // earlier siblings. No paths or offsets are tracked.
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                View child = vg.getChildAt(i);
                result = visitor.visit(null, null, child, null);
                if (result == VisitResult.Stop) {
                    return result;
                }

                if (result != VisitResult.IgnoreChildren) {
                    // "recursion"
                    if (child instanceof ViewGroup) {
                        result = walkReverse(child, visitor);
                        if (result == VisitResult.Stop) {
                            return result;
                        }
                    }
                }
            }
            return VisitResult.Continue;
        }
    }


}
