package app.event.queue.store;

import android.graphics.Rect;

/**
 * A piece of text seen on screen during a snapshot, with where and how it is drawn and whether
 * masking hides it.
 */
public class TextSnapshot {
    public String name;
    public final int color;
    public final int lineCount;
    public final int textSize;
    public final Rect bounds;
    public final String alignment;
    public boolean hidden;
    public boolean hasLabel;
    public String label;

    public TextSnapshot(String name, int color, int lineCount, int textSize, Rect bounds, String alignment, boolean hidden) {
        this.name = name;
        this.color = color;
        this.lineCount = lineCount;
        this.textSize = textSize;
        this.bounds = bounds;
        this.alignment = alignment;
        this.hidden = hidden;
    }
}
