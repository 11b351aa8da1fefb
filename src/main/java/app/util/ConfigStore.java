/*
 * Wraps one private SharedPreferences file opened in the constructor. getString returns null for
 * an absent key, and putString2 writes each value through apply(), so the write finishes in the
 * background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Configuration store backed by shared preferences.
 */
public class ConfigStore {
    public SharedPreferences preferences;

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public ConfigStore(final Context context) {
        preferences = context.getSharedPreferences("ClarisiteConfiguration.xml", Context.MODE_PRIVATE);
    }

    public void putString2(final String key, final String value) {
        preferences.edit().putString(key, value).apply();
    }
}
