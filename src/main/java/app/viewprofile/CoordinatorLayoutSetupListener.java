/*
 * Attaches the host fragment's ContentBehavior to coordinatorContent after the first global layout
 * pass, then unregisters itself so this work runs once.
 */
package app.viewprofile;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

// Custom OnGlobalLayoutListener
public class CoordinatorLayoutSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final LatestMatchesFragment host;

    public CoordinatorLayoutSetupListener(LatestMatchesFragment host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams = host.coordinatorContent.getLayoutParams();
        // If the view is not laid out by a CoordinatorLayout, no behavior is set, but the listener
        // is still removed below.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams coordParams = (CoordinatorLayout.LayoutParams) layoutParams;
            coordParams.setBehavior(host.new ContentBehavior());
            host.coordinatorContent.setLayoutParams(coordParams);
        }
        // Without this removal every later layout pass, including the one setLayoutParams
        // requests, would call this method again.
        host.coordinatorContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
