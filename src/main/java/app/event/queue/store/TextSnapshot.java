package app.event.queue.store;

/**
 * A piece of text seen on screen during a snapshot, with whether masking hides it.
 */
public class TextSnapshot {
    public String name;
    public boolean hidden;
}
