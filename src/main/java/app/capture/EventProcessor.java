package app.capture;

import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.exceptions.LoggedException;
import app.exceptions.StateException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;

/**
 * Base class representing event processing step.
 */
public abstract class EventProcessor implements EventHandler {

    /**
     * Shared by all processors, so timing output is enabled or disabled for the whole chain at
     * once.
     */
    public static final Logger log = LoggerProvider.createLogger(EventProcessor.class);

    /**
     * The next step in the chain; handle casts it to EventProcessor, so any other EventHandler
     * here fails at run time.
     */
    public EventHandler next;

    public ResultLookup context;
    public boolean verbose;

    public EventProcessor() {
    }

    public EventProcessor(ResultLookup ctx) {
        context = ctx;
    }

    /**
     * This method implements processing step.
     *
     * @param event         Event to process. This instance can be modified.
     * @param triggerAction Trigger method for this event.
     * @return {@link ProcessResult#Discard} to abort processing, {@link ProcessResult#Processed} to continue.
     * @throws LoggedException Throw this exception to terminate further processing.
     */
    public abstract ProcessResult process(EventInfo event, final UserEventHandler.EventKind triggerAction) throws LoggedException;

    /**
     * Runs this step, logs its time in milliseconds, then passes the same event object to the next
     * step, so changes made here are seen downstream.
     */
    public void handle(final UserEventHandler.EventKind triggerAction, final EventInfo event) throws LoggedException {
        final long start = System.currentTimeMillis();
        final ProcessResult result = process(event, triggerAction);
        final boolean logEnabled = log.isEnabled();
        if (verbose && logEnabled) {
            log.log('d', "==================================================================");
        }
        if (logEnabled) {
            final long delay = System.currentTimeMillis() - start;
            log.log('d', "Processor %s processing time took %d", toString(), delay);
        }
        // A discard is turned into a StateException, so the caller sees a dropped event as an
        // exception and later steps never run.
        if (result == ProcessResult.Discard) {
            throw new StateException(String.format("Event aborted at processor %s", this));
        }
        if (next != null) {
            ((EventProcessor) next).handle(triggerAction, event);
        }
    }

    /**
     * Result of event processor step.
     */
    public enum ProcessResult {
        Discard,    // Processor decides to discard the event, process will be stopped.
        Processed   // Event processed, next processor will be called.
    }
}
