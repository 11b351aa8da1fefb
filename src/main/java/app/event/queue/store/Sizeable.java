package app.event.queue.store;

/**
 * An element that knows its own size in bytes
 */
public interface Sizeable
{
    /**
     * QueueFactory.fitCount sums these sizes against its byte limit.
     */
    int getSizeBytes();
}
