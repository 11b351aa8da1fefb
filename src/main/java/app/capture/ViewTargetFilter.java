/*
 * Implements Filter2 for views; its constructor takes a ZoomAction but stores nothing.
 */
package app.capture;

import android.view.View;

import app.util.Filter2;

public class ViewTargetFilter implements Filter2<View> {

    public ViewTargetFilter(final ZoomAction action) {
    }

}
