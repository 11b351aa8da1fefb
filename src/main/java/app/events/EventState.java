package app.events;

import android.util.Pair;

import app.core.config.FeatureSource;
import app.event.queue.store.BaseEvent;

import java.util.List;

public interface EventState extends FeatureSource {

    /**
     * Declared to throw IllegalStateException, so callers should expect it when no selection is
     * available.
     */
    Pair<String, List<Integer>> getSelection() throws IllegalStateException;

    boolean isActive();

    /**
     * The events for the next upload, or null when none can be handed out now.
     */
    List<BaseEvent> nextEventsBulk();
}
