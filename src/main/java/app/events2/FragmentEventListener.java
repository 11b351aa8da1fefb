package app.events2;

import app.events.EventContext;

/**
 * fullName is the fragment name produced by GeneralUtils.getName.
 */
public interface FragmentEventListener {
    void onEvent(String fullName,EventContext context);
    void onPaused(String fullName,EventContext context);
    void onCreated(String fullName);
    void onStarted(String fullName);
    void onResumed(String fullName,EventContext context);
}
