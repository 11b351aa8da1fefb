package app.capture;

/**
 * A step of an event processor chain (see EventProcessor).
 */
public interface EventHandler extends SnapshotMarker {
}
