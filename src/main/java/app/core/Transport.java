package app.core;

/**
 * A way of delivering events to the collector.
 */
public interface Transport {
}
