package app.events;

import android.util.Pair;

import app.core.config.FeatureSource;

import java.util.List;

public interface EventState extends FeatureSource {

    /**
     * Declared to throw IllegalStateException, so callers should expect it when no selection is
     * available.
     */
    Pair<String, List<Integer>> getSelection() throws IllegalStateException;

    boolean isActive();
}
