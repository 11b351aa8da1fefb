/*
 * Receives an event record, either on its own or with a duration in milliseconds.
 */
package app.events2;

import app.event.queue.store.EventInfo;

public interface EventCallback {

    void onEvent(EventInfo event);

    void onEventWithDuration(EventInfo event, long durationMs);
}
