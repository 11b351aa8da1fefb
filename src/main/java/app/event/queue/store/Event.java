package app.event.queue.store;

import app.events.EventType;

/**
 * A queued analytics event: a JSON description (or, once encrypted, its metadata bytes), an
 * optional payload such as a snapshot, and the keys under which it is stored and sent.
 */
public interface Event extends BaseEvent {

    String getSessionKey();

    int getEventNumber();

    EventType getType();

    /**
     * The JSON description; null once only the encrypted metadata is kept.
     */
    String getDescription();

    /**
     * The encrypted description; null until the event is encrypted.
     */
    byte[] getMetadata();

    boolean isEncrypted();

    PayloadKey getPayload();

    String getCorrelationId();

    /**
     * The group key sent along with the event.
     */
    String getEncryption();

    /**
     * The wrapped key the metadata is encrypted with.
     */
    String getStorageKey();

    /**
     * How many events a batch event packs; 1 for a single event.
     */
    int getNumEventsInBatch();
}
