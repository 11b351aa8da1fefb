package app.event.queue.store;

/**
 * The buffer in which processed event infos wait to be turned into queued events (EventBuffer).
 */
public interface EventTag {
}
