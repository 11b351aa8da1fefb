/*
 * An EventProcessor that answers every event and kind with Processed and never reads or changes
 * the event.
 */
package app.capture;

import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;
import app.exceptions.LoggedException;

public class NoOpSnapshotProcessor extends EventProcessor {

    @Override
    public ProcessResult process(EventInfo event, EventKind kind) throws LoggedException {
        return ProcessResult.Processed;
    }
}
