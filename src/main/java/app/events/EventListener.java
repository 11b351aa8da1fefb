/*
 * Declares the dispatcher contract: callbacks are registered per EventType, and each receives the
 * EventContext passed to dispatch for that type.
 */
package app.events;

public interface EventListener {
    void dispatch(EventType type, EventContext ctx);

    void addListener(EventType type, Callback callback);

    interface Callback {
        void onEvent(EventContext ctx);
    }

    enum EventType {
        ViewFocusedChanged,
        ViewTouched,
        ViewItemSelected,

        WebViewEvent,
        DialogPopup,

        StartScreenName,

        Error,
        Custom,

        PayLoad,
        PageUnload,
        Background,

        DomBlob,

        ActivityLoaded,
        Stats,
        Debug,
    }
}
