/*
 * Installs itself as the process-wide default uncaught-exception handler, reports each uncaught
 * throwable through the reporter and then hands it on to the handler it replaced. A static weak
 * reference and timestamp remember the last handled throwable across all instances, so the same
 * object arriving again within a minute is dropped. Remote configuration can turn on collection of
 * all threads for reports.
 */
package app.events2;

import java.lang.ref.WeakReference;
import java.util.Collection;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.events.EventListener;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * The class catches uncaught exceptions and reports them to SDK.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler, FeatureSource {
    public static final Logger LOG = LoggerProvider.createLogger(CrashHandler.class);
    public static WeakReference<Throwable> lastCrash;
    public static long lastCrashTime;
    public final UncaughtExceptionReporter reporter;
    /**
     * Stays null when no default handler existed at install time, and forwarding is then skipped.
     */
    public Thread.UncaughtExceptionHandler previousHandler;
    public boolean collectAllThreads;

    /**
     * Constructor
     *
     * @param reporter Allow sending the crash reports
     */
    public CrashHandler(UncaughtExceptionReporter reporter) {
        this.reporter = reporter;
        this.collectAllThreads = false;
    }

    /**
     * Install the CatchExceptionHandler callback
     */
    public void installHandler() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler == null) {
            LOG.log('d', "DefaultUncaughtException is empty");
        } else {
            LOG.log('d', "Replacing current application UncaughtExceptionHandler %s with Acme UncaughtExceptionHandler", defaultHandler);
            // Taking an existing CrashHandler's own predecessor avoids chaining two of these:
            // installing twice over an original handler H leaves the newest one forwarding
            // straight to H rather than through the older CrashHandler.
            this.previousHandler = (defaultHandler instanceof CrashHandler) ? ((CrashHandler) defaultHandler).previousHandler : defaultHandler;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Restore the previous CatchExceptionCallback.
     */
    public void restoreHandler() {
        // previousHandler may be null, which leaves the process with no default handler.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        LOG.log('w', "replace the UncaughtExceptionHandler by the internal %s", previousHandler);
    }


    @Override
    public void loadFeatures(RemoteConfig config) {
        // Falls back to false when the crashRecording section has no collectAllThreads value; it
        // is read again on each configuration load.
        this.collectAllThreads = config.getSection("crashRecording").getBoolean("collectAllThreads", Boolean.FALSE);
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.featureIds;
    }

    /**
     * Reports the uncaught exception, then passes it to the previous handler
     *
     * @param thread    Thread that causes the exception
     * @param exception Exception that thrown
     */
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        try {
            Throwable lastT = null;
            if (lastCrash != null)
                lastT = lastCrash.get();

            // Identity comparison, so only the very same Throwable object counts. Example: the
            // same object at 30 s returns here, while at 90 s it is reported again.
            if (lastT != null && lastT == exception) {
                // Same exception again within a minute - a recursive call, stop here
                if ((System.currentTimeMillis() - lastCrashTime) < 60 * 1000) {
                    LOG.log('w', "we in recursive call");
                    return;
                }
            }
        } catch (Exception e) {
            LOG.logWithThrowable('s', "error while checking recursive call", e);
            // A failure inside the check returns without reporting or forwarding.
            return;
        }

        try {
            reporter.handleUncaughtException(EventListener.EventType.Error, thread, exception, collectAllThreads, true);
        } catch (Exception e) {
            LOG.logWithThrowable('s', "Exception while processing uncaught excretion", e);
        } finally {
            // Runs even when the reporter throws; recording before forwarding means a previous
            // handler that re-enters this one with the same throwable hits the one-minute check.
            lastCrashTime = System.currentTimeMillis();
            lastCrash = new WeakReference<>(exception);
            // Call the previously installed handler
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, exception);
            }
        }
    }
}
