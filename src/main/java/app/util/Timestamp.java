/*
 * Holds a single mutable long timestamp that starts at -1.
 */
package app.util;

public class Timestamp {
    public long timestamp = -1;
}
