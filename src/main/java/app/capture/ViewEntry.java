/*
 * Holds one view's on-screen box, its text and the mask rule applied to it. Visible masked text
 * views also get a TextSnapshot of text color, line count, size, box, alignment and mask flag.
 * fromView() reads these from the live view, using either full-screen or visible-area coordinates.
 * Equality and hashing use only the box and the text, so a HashSet of entries keeps one per
 * box-and-text pair even when their rules differ.
 */
package app.capture;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import agent.core.MaskRule;
import app.event.queue.store.TextSnapshot;
import app.viewscan.ViewUtils;

public class ViewEntry {

    public final String viewKey;                     // text of view
    public final Rect bounds;                        // bounding box of view on screen
    public final MaskRule style;                     // rule applied to this view
    public final TextSnapshot textInfo;              // snapshot of view's text

    public ViewEntry(Rect bounds, String viewKey, MaskRule style, TextSnapshot textInfo) {
        this.bounds = bounds;
        this.viewKey = viewKey;
        this.style = style;
        this.textInfo = textInfo;
    }

    /**
     * style and textInfo are ignored. Two null texts count as equal, and a null bounds throws.
     */
    @Override public boolean equals(Object v) {
        if (!(v instanceof ViewEntry)) return false;
        ViewEntry o = (ViewEntry) v;
        return bounds.equals(o.bounds) && TextUtils.equals(viewKey, o.viewKey);
    }

    @Override public int hashCode() {
        // Matches equals, because equal boxes and texts build the same string. A null text appends
        // "null".
        return new StringBuilder("")
                .append(bounds)
                .append(viewKey)
                .toString().hashCode();
    }

    public static ViewEntry fromView(
            View view,
            MaskRule style,
            boolean fullScreenCoordinates,
            boolean isVisibleToUser) {
        String hash = ViewUtils.textOf(view);
        // With fullScreenCoordinates the whole screen rectangle is used; otherwise the visible
        // part is used, with isVisibleToUser passed through.
        Rect rect = fullScreenCoordinates
                ? ViewUtils.screenRect(view)
                : ViewUtils.getVisibleRect(view, isVisibleToUser);

        TextSnapshot snapshot = null;
        // canSnapshotText guarantees a TextView, so the cast cannot fail.
        if (canSnapshotText(style, view)) {
            TextView textView = (TextView) view;
            if (textView != null) {
                // Text size in pixels is rounded, so 14.6 becomes 15.
                snapshot = new TextSnapshot(
                        hash,
                        textView.getCurrentTextColor(),
                        textView.getLineCount(),
                        Math.round(textView.getTextSize()),
                        rect,
                        getAlignment(textView),
                        style.isMasked());
            }

            snapshot.hasLabel = style.label != null;
            snapshot.label = style.label;
        }

        return new ViewEntry(rect, hash, style, snapshot);
    }

    /**
     * All five checks must pass. A null rule, a non-TextView, a hidden view or empty text each
     * give false.
     */
    public static boolean canSnapshotText(MaskRule s, View v) {
        return s != null
                && s.isMasking()
                && v instanceof TextView
                && ViewUtils.isVisibleToUser(v)
                && !TextUtils.isEmpty(ViewUtils.textOf(v));
    }

    /**
     * Returns "left", "center" or "right". Start and end are not mirrored for right-to-left
     * layouts, so any end alignment or END gravity gives "right".
     */
    private static String getAlignment(TextView textView) {
        int alignment = textView.getTextAlignment();

        if (View.TEXT_ALIGNMENT_GRAVITY != alignment) {
            if (alignment == View.TEXT_ALIGNMENT_TEXT_END
                    || alignment == View.TEXT_ALIGNMENT_VIEW_END) {
                return "right";
            } else if (alignment == View.TEXT_ALIGNMENT_CENTER) {
                return "center";
            }

            return "left";
        }

        // Only the horizontal part of gravity is compared, so vertical flags such as
        // CENTER_VERTICAL do not change the result.
        int gravity = textView.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        // For example, END | CENTER_VERTICAL masks to END and gives "right", while START or no
        // horizontal gravity falls through to "left".
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            return "center";
        } else if (gravity == Gravity.RIGHT) {
            return "right";
        } else if (gravity == Gravity.CENTER) {
            return "center";
        } else if (gravity == Gravity.END) {
            return "right";
        }

        return "left";
    }
}
