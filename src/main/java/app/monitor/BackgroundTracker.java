/*
 * Forwards each entry into the background as an "AppBackground" event to the listener given at
 * construction, until onBackground clears enabled; nothing in this class sets it back to true. The
 * session, foreground and enter-foreground callbacks do nothing.
 */
package app.monitor;

import app.events.EventContext;
import app.events.EventListener;
import app.events2.AppStateListener;
import app.events2.BackgroundListener;
import app.permission.ResultLookup;

public class BackgroundTracker implements BackgroundListener, AppStateListener {
    public boolean enabled = true;

    public EventListener eventSender;

    public BackgroundTracker(final EventListener eventListener) {
        eventSender = eventListener;
    }

    @Override
    public void onSessionChanged(final ResultLookup appState) {

    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        enabled = false;
    }

    @Override
    public void onEnterBackground(final Object activityState) {
        // Once disabled, enter-background notifications are dropped instead of dispatched.
        if (!enabled) {
            return;
        }

        EventContext event = new EventContext("AppBackground");
        eventSender.dispatch(EventListener.EventType.Background, event);
    }

    @Override
    public void onEnterForeground(final Object activityState) {

    }
}
