package app.events;

/**
 * A screen name and when it was last seen, in epoch milliseconds.
 */
public class NamedTimestamp {
    public final String name;
    public long timestamp;

    public NamedTimestamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
