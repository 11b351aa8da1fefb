/*
 * Defines the contract between a traversal strategy and the visitor it calls. walk feeds views to
 * Visitor.visit, whose VisitResult decides whether to go on, skip the view's children or stop.
 * flags and attributes tell state-tracking walkers whether to build selector paths and scroll
 * offsets, and with which SelectorConfig.
 */
package app.viewscan;

import android.view.View;

import app.capture.SelectorConfig;
import app.device.Point2;
import app.log.LoggerProvider;

public interface ViewTraversal {

    void walk(View root, Visitor visitor);

    abstract class SimpleVisitor implements ViewTraversal.Visitor {

        public final ViewFlags flags;

        static {
            LoggerProvider.createLogger(ViewTraversal.SimpleVisitor.class);
        }

        public SimpleVisitor() {
            // Both flags are false, so a ViewWalker computes no paths or offsets, and visit
            // receives empty paths and a null offset.
            flags = new ViewFlags(false,false);
        }

        public abstract ViewTraversal.VisitResult onView(View v);

        public ViewTraversal.VisitResult visit(String ancestors, String childAncestors, View view, Point2 offset) {
            return onView(view);
        }

        @Override
        public ViewFlags flags() {
            return flags;
        }

        @Override
        public SelectorConfig attributes() {
            return null;
        }

    }

    interface Visitor {
        VisitResult visit(String ancestors, String childAncestors, View view, Point2 offset);
        ViewFlags flags();
        SelectorConfig attributes();
    }

    enum VisitResult {
        Continue,
        Stop,
        /**
         * Ignore the current View's children. Continue processing siblings
         */
        IgnoreChildren,
    }



    class ViewFlags {
        public final boolean trackHierarchy;
        public final boolean trackAttributes;
        public ViewFlags(boolean trackAttributes, boolean trackHierarchy) {
            this.trackHierarchy = trackHierarchy;
            this.trackAttributes = trackAttributes;
        }
    }
}
