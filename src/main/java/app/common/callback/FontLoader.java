package app.common.callback;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads a font from the app's assets once and hands out the same Typeface afterwards. A font the
 * assets do not hold gives null, which leaves a view on its default typeface.
 */
public class FontLoader {

    private static final HashMap<String, Typeface> CACHE = new HashMap<>();

    public static synchronized Typeface load(Context context, String assetPath) {
        if (CACHE.containsKey(assetPath)) {
            return CACHE.get(assetPath);
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            typeface = null;
        }
        CACHE.put(assetPath, typeface);
        return typeface;
    }
}
