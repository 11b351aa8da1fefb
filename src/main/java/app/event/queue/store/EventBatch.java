package app.event.queue.store;

import java.util.Collection;

/**
 * This basically represents a batch of events
 * we want to store / send retrieved by the
 * underlying Event persistence layer. When requesting
 * a batch of events, we can also make sure not to
 * overflow upstream collectors with excessive amounts of data
 * per request.
 *
 * Implementation for this should decide on what a good policy would be
 */
public interface EventBatch<S>
{
    /**
     * Implementors must decide here how a batch should be formed from the elements being currently sent,
     * the total number of events that "fit" in
     * @param toBeSent a bunch of elements queued by the underlying persistence layer
     * @return the number of leading elements of toBeSent that can be sent
     */
    int fitCount(Collection<S> toBeSent);
}
