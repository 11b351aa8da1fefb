package app.event.queue.store;

import android.graphics.Rect;

/**
 * A view that can be clicked, as found on screen for a click map: its selector path, its id path
 * and its rectangle on screen.
 */
public class ClickableView {
    public final String selector;
    public final String idPath;
    public final Rect bounds;

    public ClickableView(String selector, String idPath, Rect bounds) {
        this.selector = selector;
        this.idPath = idPath;
        this.bounds = bounds;
    }
}
