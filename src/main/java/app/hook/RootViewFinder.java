package app.hook;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Holds the root view of the window the user last interacted with; weak, so the window can go.
 */
public class RootViewFinder {
    public WeakReference<View> rootReference;

    public RootViewFinder() {
    }
}
