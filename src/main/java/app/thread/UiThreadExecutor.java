/*
 * Runs actions on the Android main thread, either directly when the caller is already on it or by
 * posting a runner to a main-looper Handler. The caller can also wait for completion. Callers take
 * turns on a lock, each posted action gets its own AbortableLatch, and the runner counts that
 * latch down when it finishes. shutdown aborts and releases the current latch and sets stopped, so
 * later calls throw CancelledException until resume clears it. An exception in the action reaches
 * a waiting caller as UiExecutionException.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import agent.core.OutOfMemoryHandler;
import app.exceptions.CancelledException;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class UiThreadExecutor implements UiExecutor {
    public static final Logger logger = LoggerProvider.createLogger(UiThreadExecutor.class);

    public final Handler mainHandler;
    /**
     * Written by shutdown and resume on threads other than the callers that check it under the
     * lock.
     */
    public volatile boolean stopped;
    public final Object lock;
    public final UiActionRunner uiRunnable;
    public final UiCallback threadChecker;


    // every action gets its own runner carrying its own latch; the current one is kept here
    // in case thread must block and all waiting.
    public AbortableLatch latch;
    public final OutOfMemoryHandler errorHandler;


    public UiThreadExecutor(OutOfMemoryHandler errorHandler) {
        MainThreadChecker threadChecker = new MainThreadChecker();
        mainHandler = new Handler(Looper.getMainLooper());
        lock = new Object();
        uiRunnable = new UiActionRunner();
        this.threadChecker = threadChecker;
        this.errorHandler = errorHandler;
    }

    @Override
    public void shutdown() {
        // The field is read once; setting aborted before counting down to zero makes the woken
        // caller's await throw CancelledException.
        AbortableLatch current = latch;
        if (current != null && current.getCount() != 0) {
            current.aborted = true;
            while (current.getCount() > 0) {
                    current.countDown();
            }
        }
        stopped = true;
    }

    public final void executeOnUiThread(final UiAction action, final boolean waitForExecution, long awaitSeconds) throws CancelledException {
        // The action runs at once with no latch, because waiting for a posted runner here would
        // stall the thread that has to run it.
        if (threadChecker.isMainThread()) {
            logger.log('d', "Already running on UIThread");
            action.run();
            return;
        }
        // The lock serialises callers, because the current latch field is shared by all actions.
        synchronized (lock) {
            if (stopped) {
                throw new CancelledException();
            }
            // create a new latch object with every action.
            latch = new AbortableLatch(1);
            UiActionRunner runner = new UiActionRunner();
            runner.runLatch = latch;
            runner.action = action;
            runner.waitForCompletion = waitForExecution;
            mainHandler.post(runner);
            // A non-waiting post returns at once, so the lock is held only while posting.
            if (!waitForExecution) {
                return;
            }
            String name = Thread.currentThread().getName();
            try {
                logger.log('d', "Thread %s is about to wait for UIThread execution completion using lock %d", name, latch.hashCode());
                // The lock stays held during the wait, so other callers queue until this action
                // completes or the wait ends.
                latch.await(awaitSeconds, TimeUnit.SECONDS);
                logger.log('d', "Thread %s after ui thread execution action", name);
            } catch (CancelledException e) {
                logger.logWithThrowable('e', "Thread %s aborted by sdk.", e, name);
                throw e;
            } catch (InterruptedException e) {
                logger.logWithThrowable('e', "Thread %s timeout when waiting for ui execution", e, name);
                // presume failure ...
                runner.failed.set(true);
            }
            if (runner.failed.getAndSet(false)) {
                logger.log('e', "Failed executing action %s on ui thread.", action);
                throw new UiExecutionException();
            }


        }
    }

    @Override
    public void resume() {
        this.stopped = false;
    }

    @Override
    public void post(final UiAction runnable) {
        try {
            executeOnUiThread(runnable, false, -1);
        } catch (CancelledException e) {
            logger.logWithThrowable('e', "UI execution aborted", e);
        }
    }


    @Override
    public void runAndWait(final UiAction runnable, long awaitSeconds) throws CancelledException {
        executeOnUiThread(runnable, true, awaitSeconds);
    }

    /**
     * runs the current action on the ui thread and, when requested, releases the thread waiting on the latch
     */
    public class UiActionRunner implements Runnable {
        public UiAction action;
        public volatile boolean waitForCompletion;
        /**
         * Set on the main thread and read by the waiting caller after the latch opens.
         */
        public AtomicBoolean failed = new AtomicBoolean(false);
        public AbortableLatch runLatch;

        @Override
        public void run() {
            logger.log('d', "On UI thread about to execute action");
            try {
                if (action != null) {
                    action.run();
                }
            } catch (Exception e) {
                logger.logWithThrowable('e', "Exception while performing action on ui thread", e);
                this.failed.set(true);
            } catch (OutOfMemoryError e) {
                // Out-of-memory goes to the handler without marking failure, so the waiting caller
                // is released with no exception.
                errorHandler.onOutOfMemory(e);
            } finally {
                // Only waiting posts count down, because no one awaits the latch of a non-waiting
                // post.
                if (waitForCompletion) {
                    // release the waiting thread.
                    runLatch.countDown();
                }
                action = null;
            }
        }
    }

}
