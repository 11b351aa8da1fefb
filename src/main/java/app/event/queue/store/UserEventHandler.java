package app.event.queue.store;

/**
 * Turns the callbacks of the capture into events (UserEventProcessor).
 */
public interface UserEventHandler {

    /**
     * How an event was triggered. The describer and the metrics processor switch on the ordinals,
     * so the order is fixed: 0, 5 and 7 are events on one view, 1, 2 and 12 screen events, 3 a
     * key, 4 the device (tilt), 6 a web page event and 13 the app going to the background.
     */
    enum EventKind {
        Touch,
        Activity,
        Fragment,
        Key,
        Tilt,
        View,
        Web,
        Dialog,
        PayLoad,
        Debug,
        Custom,
        Metrics,
        PageUnload,
        AppBackground,
        Crash
    }
}
