/*
 * Receives fragment lifecycle events keyed by the fragment's full name; paused, resumed and
 * updated also get an EventContext snapshot.
 */
package app.events2;

import app.events.EventContext;

public interface FragmentEventListener {
    void onFragmentUpdated(String fullName,EventContext context);
    void onFragmentPaused(String fullName,EventContext context);
    void onFragmentCreated(String fullName);
    void onFragmentStarted(String fullName);
    void onFragmentResumed(String fullName,EventContext context);
}
