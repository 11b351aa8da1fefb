/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.capture;

public interface SnapshotMarker {
}
