/*
 * A snapshot of one view's identity, text, bounds and state, built from values the caller has
 * already read. All fields except classPath and checked are final, and visualName is derived once
 * in the constructor from the text fields.
 */
package app.viewscan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;


public class ViewInfo {
    public final boolean focusable;
    public final boolean password;
    public final boolean masked;
    public final Class<?> viewClass;
    public final Rect bounds;
    public final String id;
    public final String tagName;
    public final int viewHash;
    public final String desc;
    public final String hint;
    public final String text;
    public final String safeText;
    public final boolean shown;
    public final int progress;
    /**
     * Not final, unlike the other identity fields, so it can be reassigned after construction.
     */
    public String classPath;
    public final String selector;
    /**
     * The label the user sees on the view: its text, else its hint, else its content description.
     */
    public final String visualName;
    /**
     * The checked state of a checkable view, set by whoever reads it.
     */
    public boolean checked;

    /**
     * Only some arguments are stored: editable, isButton, isImage, elevation, context, resources,
     * index and childCount are accepted but dropped.
     */
    public ViewInfo(Class<?> aClass, String id,
             int viewHash, String text, String desc, String hint, String safeText, String tagName,
             Rect rect, boolean focusable, boolean password, boolean masked, boolean editable,
             boolean isButton, boolean isImage, String selector, String classPath,
             float elevation, boolean isShown, Context context, Resources resources,
             int progress, int index, int childCount) {
        this.viewClass = aClass;
        this.id = id;
        this.viewHash = viewHash;
        this.text = text;
        this.desc = desc;
        this.hint = hint;
        this.safeText = safeText;
        this.focusable = focusable;
        this.password = password;
        this.masked = masked;
        this.tagName = tagName;
        this.bounds = rect;
        this.selector = selector;
        this.classPath = classPath;
        this.shown = isShown;
        this.progress = progress;
        // TextUtils.isEmpty treats null and "" alike, so text "" with hint "Email" gives "Email".
        // When text and hint are both empty, desc is used even if it is null.
        visualName = !TextUtils.isEmpty(text) ? text : !TextUtils.isEmpty(hint) ? hint : desc;
    }


    public String toString() {
        // Prints only some of the fields, and classPath appears under the label viewId.
        StringBuilder output = new StringBuilder("ViewInfo{viewClass=");
        output.append(viewClass).append(", id='");
        output.append(id).append('\'').append(", viewHash=");
        output.append(viewHash).append(", ").append("text=").append(text).append(", isShown=").append(shown);
        output.append(", ").append("desc=").append(desc).append(", hint=").append(hint).append("selector=").append(selector)
                .append(", viewId=").append(classPath).append('}');
        // Every '%' in the result becomes '-', including any that come from text, desc or hint.
        return output.toString().replace('%', '-');
    }
}
