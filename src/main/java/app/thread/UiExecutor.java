package app.thread;

import app.exceptions.CancelledException;

/**
 * Runs certain actions or blocks on ui thread only.
 **/
public interface UiExecutor {
    /**
     * Releases any waiting caller with a cancellation and rejects later actions until resume.
     */
    void shutdown();

    void resume();

    void post(UiAction runnable);


    /**
     * Throws CancelledException when stopped or aborted while waiting.
     */
    void runAndWait(UiAction action, long awaitSeconds) throws CancelledException;


    /**
     * Run on the main thread; exceptions are reported as failures to a waiting caller.
     */
    public interface UiAction {
        void run();
    }

    /**
     * simple callback indicates whether the agent is currently executing it's work on the main thread.
     */
    public interface UiCallback {
        /**
         * True when the caller can run UI work directly.
         */
        boolean isMainThread();
    }
}
