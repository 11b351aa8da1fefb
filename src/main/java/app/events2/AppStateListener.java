package app.events2;

import app.permission.ResultLookup;

/**
 * Receives the agent's session start, stop and queue-drained callbacks.
 */
public interface AppStateListener {

    /**
     * The agent started (or restarted) a session; its components are given as a ResultLookup.
     */
    void onSessionChanged(ResultLookup reason);

    /**
     * The agent's upload queue is drained after shutdown.
     */
    void onForeground();

    /**
     * The agent stopped.
     */
    void onBackground();

}
