package app.core;

import java.util.Collections;
import java.util.List;

/**
 * The events of one service request, with the request mode they came with.
 */
public class EventBatch<T> {
    public final int requestType;
    public final List<T> events;

    public EventBatch(int requestType) {
        this(requestType, Collections.<T>emptyList());
    }

    public EventBatch(int requestType, List<T> events) {
        this.requestType = requestType;
        this.events = events;
    }
}
