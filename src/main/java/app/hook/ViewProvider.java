package app.hook;

import android.view.View;

/**
 * Gives the content view of the window whose gestures are being recognised.
 */
public interface ViewProvider {
    View getContentView();
}
