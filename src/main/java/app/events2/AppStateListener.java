package app.events2;

import app.permission.ResultLookup;

/**
 * Receives app start, stop and transition callbacks.
 */
public interface AppStateListener {

    void onStart();

    void onStop();

    /**
     * The reason is given as a ResultLookup.
     */
    void onTransition(ResultLookup reason);

}
