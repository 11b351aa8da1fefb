package app.hook;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

import app.capture.BitmapSnapshotter;
import app.event.queue.store.EventInfo;

/**
 * A window on screen that the agent captures: an activity's window, or a floating window above
 * it. Targets of the same root view are equal, so per-window caches keep one entry a window.
 */
public class HookTarget {
    public final WeakReference<Activity> activity;
    public final WeakReference<View> rootView;
    public final boolean floating;

    public HookTarget(Activity activity, View rootView, boolean floating) {
        this.activity = new WeakReference<>(activity);
        this.rootView = new WeakReference<>(rootView);
        this.floating = floating;
    }

    public boolean isFloating() {
        return floating;
    }

    public boolean isVisible() {
        View root = rootView.get();
        return root != null && root.isShown() && root.getWidth() > 0 && root.getHeight() > 0;
    }

    public View getRootView() {
        return rootView.get();
    }

    public Activity getActivity() {
        return activity.get();
    }

    /**
     * The simple class name of the window's activity ("FlutterActivity" for a Flutter screen).
     */
    public String getTypeName() {
        Activity a = activity.get();
        return a != null ? a.getClass().getSimpleName() : null;
    }

    /**
     * Draws the window into the snapshot taken for the event.
     */
    public void drawWindow(BitmapSnapshotter.CanvasPainter painter, EventInfo event) {
        View root = rootView.get();
        if (root != null) {
            painter.drawView(root);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HookTarget && ((HookTarget) o).rootView.get() == rootView.get();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(rootView.get());
    }

    @Override
    public String toString() {
        return "HookTarget{" + getTypeName() + (floating ? ", floating" : "") + '}';
    }
}
