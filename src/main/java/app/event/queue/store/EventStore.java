package app.event.queue.store;

/**
 * A store for events. This is basically a collection of events
 */
public interface EventStore<Element extends BaseEvent> extends Iterable<Element>
{

}
