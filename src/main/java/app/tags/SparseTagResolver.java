/*
 * Resolves tag names from a SparseArray keyed by each view's hashCode, so a view has a tag exactly
 * when an entry is stored under that same int; a null view throws NullPointerException.
 */
package app.tags;

import android.util.SparseArray;
import android.view.View;

import app.resolve.TagResolver;

public class SparseTagResolver implements TagResolver {

    public SparseArray<String> tagNames = new SparseArray<>();

    @Override
    public String getTagName(View v) {
        return tagNames.get(v.hashCode());
    }

    @Override
    public boolean hasTag(View v) {
        return tagNames.get(v.hashCode()) != null;
    }
}
