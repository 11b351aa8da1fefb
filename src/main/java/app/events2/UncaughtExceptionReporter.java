/*
 * Turns a Throwable into an EventContext and dispatches it to an EventListener under the given
 * event type. The params carry the time since this reporter was constructed, the throwable, the
 * thread and a fatal flag. When requested, they also carry the stack traces of all other threads.
 * Failures while building or dispatching are logged and swallowed.
 */
package app.events2;

import app.events.EventContext;
import app.events.EventListener;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.Map;

public class UncaughtExceptionReporter {
    /**
     * Placeholder recorded when the caller passes no thread; it is never started.
     */
    public static final Thread unknownThread = new Thread("Unknown thread");
    public final long startTime;
    public final EventListener reporter;
    public static final Logger logger = LoggerProvider.createLogger(UncaughtExceptionReporter.class);

    public UncaughtExceptionReporter(EventListener reporter) {
        this.reporter = reporter;
        this.startTime = System.currentTimeMillis();
    }

    public void handleUncaughtException(EventListener.EventType eventType,
                                        Thread currentThread,
                                        Throwable throwable,
                                        boolean collectRunningThreads,
                                        boolean isFatalException
    ) {
        // A null throwable is logged and nothing is dispatched.
        if (null == throwable) {
            logger.log('e', "Send null throwable");
            return;
        }
        try {


            logger.logException('e', "Exception", throwable);

            EventContext context = new EventContext(String.valueOf(eventType));

            long currentTime = System.currentTimeMillis();
            // Milliseconds from construction to this report. For example, a reporter created at
            // 1000 and reporting at 6500 gives a crashDuration of 5500.
            long timeDiff = currentTime - startTime;

            context.params.put("crashDuration", Long.valueOf(timeDiff));
            context.params.put("exception", throwable);
            if (currentThread == null) {
                currentThread = unknownThread;
            }
            context.params.put("currentThread", currentThread);
            context.params.put("isFatalException", Boolean.valueOf(isFatalException));

            if (collectRunningThreads) {
                Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
                // Drops the reporting thread from the snapshot, so runningThreads lists only the
                // other threads.
                threads.remove(currentThread);
                context.params.put("runningThreads", threads);
            }

            reporter.dispatch(eventType, context);
        } catch (Exception ex) {
            logger.logException('e', "Exception while processing uncaught excretion", ex);
        }
    }
}
