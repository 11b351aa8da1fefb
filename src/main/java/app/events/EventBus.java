/*
 * Routes each event type to at most one registered callback, and drops every registration when the
 * app goes to the background.
 */
package app.events;

import app.events2.AppStateListener;
import app.permission.ResultLookup;

import java.util.HashMap;
import java.util.Map;

public class EventBus implements EventListener, AppStateListener {

    public Map<EventType, Callback> callbacks = new HashMap<>();

    @Override
    public void dispatch(EventType type, EventContext ctx) {
        Callback cb = callbacks.get(type);
        // The target is set even when no callback is registered.
        ctx.target = type;
        if (cb != null) cb.onEvent(ctx);
    }

    @Override
    public void onSessionChanged(ResultLookup app) { }

    @Override
    public void addListener(EventType type, Callback callback) {
        // This replaces any earlier callback for the same type.
        callbacks.put(type, callback);
    }

    @Override
    public void onForeground() { }

    @Override
    public void onBackground() {
        // After this call, listeners must register again before they receive events.
        callbacks.clear();
    }
}
