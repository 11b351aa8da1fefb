package app.events2;

/**
 * Marker interface.
 */
public interface LifecycleMarker {
}
