/*
 * Reads a view's tag name from its keyed tag first, otherwise from a plain string tag with its
 * prefix removed; hasTag only checks whether that name is non-null.
 */
package app.tags;

import android.view.View;

import agent.core.TagKeys;
import app.resolve.TagResolver;

public class ViewTagResolver implements TagResolver {

    @Override
    public String getTagName(View v) {
        Object viewTag = v.getTag(TagKeys.clarisite_tag);
        // A keyed tag that is not a String throws ClassCastException here.
        if (viewTag != null)
            return (String) viewTag;

        // Fall back to a plain string tag carrying the "cls_" prefix
        viewTag = v.getTag();
        // replace strips every occurrence, e.g. "cls_home" gives "home" and "cls_a_cls_b" gives
        // "a_b"; any other plain tag yields null.
        return (viewTag instanceof String && ((String) viewTag).startsWith("cls_"))
                ? ((String) viewTag).replace("cls_", "") : null;
    }

    @Override
    public boolean hasTag(View v) {
        return (getTagName(v) != null);
    }
}
