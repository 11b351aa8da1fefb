package app.resolve;

import android.view.View;

/**
 * Maps a view to a tag name; null means the view has no tag.
 */
public interface TagResolver {
    /**
     * Get view tag for specific view
     *
     * @param view source view of tag
     * @return tag for a view or null
     */
    String getTagName(View view);


    boolean hasTag(View view);
}
