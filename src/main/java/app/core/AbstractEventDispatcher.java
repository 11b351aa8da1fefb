package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.core.config.EncryptionManager;
import app.event.queue.store.BaseEvent;
import app.event.queue.store.Event;
import app.event.queue.store.QueueFactory;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Sends a list of events through the report sender, in order, stopping at the first one the
 * collector does not accept. When batching is on, plain events are first packed into batch events
 * (EventBatcher); the count of sent events is then counted in original events.
 */
public class AbstractEventDispatcher {
    public static final Logger LOG = LoggerProvider.createLogger(AbstractEventDispatcher.class);

    public final ReportSender sender;
    public final EventBatcher batcher;

    /**
     * @param batcher null sends every event on its own
     */
    public AbstractEventDispatcher(ReportSender sender, EventBatcher batcher) {
        this.sender = sender;
        this.batcher = batcher;
    }

    public DispatchResult dispatch(List<? extends BaseEvent> events) {
        long start = System.currentTimeMillis();
        if (sender == null) {
            LOG.log('e', "no report sender, %d events not sent", events.size());
            return DispatchResult.EMPTY_RESULT;
        }
        List<BaseEvent> toSend = new ArrayList<>();
        List<Event> plain = new ArrayList<>();
        int skipped = 0;
        for (BaseEvent e : events) {
            if (e == null) {
                skipped++;
            } else if (batcher != null && e instanceof Event && !((Event) e).isEncrypted()) {
                plain.add((Event) e);
            } else {
                toSend.add(e);
            }
        }
        if (!plain.isEmpty()) {
            Collection<Event> batches = (Collection<Event>) batcher.convert(plain);
            toSend.addAll(batches);
        }
        int processed = skipped;
        int bytes = 0;
        for (BaseEvent e : toSend) {
            if (!e.send(sender)) {
                LOG.log('w', "collector did not accept %s", e);
                return new DispatchResult(false, processed, (int) (System.currentTimeMillis() - start), bytes);
            }
            processed += e instanceof Event && ((Event) e).getNumEventsInBatch() > 0 ? ((Event) e).getNumEventsInBatch() : 1;
            bytes += e.getContentLength();
        }
        return new DispatchResult(true, processed, (int) (System.currentTimeMillis() - start), bytes);
    }

    public static EventBatcher batcherFor(EncryptionManager encryptionManager, QueueFactory<Event> queueFactory) {
        return new EventBatcher(encryptionManager, queueFactory);
    }
}
