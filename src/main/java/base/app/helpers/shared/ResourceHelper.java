package base.app.helpers.shared;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Reads app resources that need a compat lookup. */
public class ResourceHelper {

    /** The font resource fontId (res/font). */
    public static Typeface getFont(Context context, int fontId) {
        return ResourcesCompat.getFont(context, fontId);
    }
}
