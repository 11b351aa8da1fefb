/*
 * Hands stored events to a background service for upload, on a repeating schedule. loadFeatures
 * reads remote configuration, decides whether dispatching runs at all, picks the mode (whole
 * events or event ids) and schedules run with a delay and a period. Each run skips while the
 * service is processing or a configuration fetch is under way; otherwise it calls dispatchEvents,
 * which binds and starts the service with the payload in an Intent. When nothing was dispatched,
 * the listeners are notified. The service reports back through onServiceResponse or onStartError,
 * and both feed the outcome into the event queue.
 */
package app.core;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Pair;

import app.core.config.FeatureSet;
import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.events.AbstractEventQueue;
import app.events.EventState;
import app.event.queue.store.BaseEvent;
import app.event.queue.store.EventImpl;
import app.event.queue.store.ParcelableEvent;
import app.events2.SamplingFeature;
import app.exceptions.TaskScheduledException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportDispatchTask implements FeatureSource, Runnable, ServiceLauncher.ServiceCallback {

    public interface DispatchListener {
        /**
         * Called by the dispatch task when a run found no events to dispatch.
         */
        void onDispatch();
    }

    public static final Logger LOG = LoggerProvider.createLogger(ReportDispatchTask.class);

    public final FeatureSet features;
    public final TaskScheduler scheduler;

    /**
     * Mode 0 sends the full events; any other value, which loadFeatures sets to 1, sends the ids
     * of the storage's current selection.
     */
    public int dispatchMode = 0;
    /**
     * A copy-on-write list lets listeners be added or removed while run is iterating over them.
     */
    public final Collection<DispatchListener> listeners = new CopyOnWriteArrayList<>();

    public final ServiceLauncher service;
    public final ConfigFetcher configFetcher;

    public final EventState storage;
    public long period;
    public long initialDelay;
    public long lastRunTime;

    public ReportDispatchTask(TaskScheduler scheduler, EventState storage, ServiceLauncher service, ConfigFetcher configFetcher, FeatureSet features) {
        this.storage = storage;
        this.service = service;
        this.configFetcher = configFetcher;
        this.scheduler = scheduler;
        this.features = features;
        // The delay defaults to 4000 ms and the period to 10000 ms; loadFeatures replaces the
        // period.
        this.initialDelay = (long) (10000 * 0.4);
        this.period = (long) (10000 * 1);
    }

    @Override
    public void onServiceResponse(ServiceLauncher.ServiceResult data) {
        try {
            // Bundle getters return false or 0 for missing keys, so an incomplete bundle reads as
            // a failure with no events.
            final boolean success = data.toBundle().getBoolean("result");
            LOG.log('d',"Received response from service %b", success);

            int eventsCount = data.toBundle().getInt("completedEvents");
            int duration = data.toBundle().getInt("duration");
            int size = data.toBundle().getInt("size");

            // Integer division: size 5000 over duration 250 gives 20. A duration of 0 or less
            // gives 0 and avoids dividing by zero.
            int throughput = (duration > 0) ? size / duration : 0;
            ((AbstractEventQueue)storage).updateResultForDispatch(success, eventsCount, throughput);
        } catch (Exception e) {
            // Any exception, including a failed cast of storage, is logged and swallowed, and the
            // queue is then not updated.
            LOG.log('e',"exception %s when reading bundle %s", e.getMessage(), data.toString());
        }

    }

    /**
     * Returns how many events or ids were handed to the service; run treats 0 as nothing
     * dispatched.
     */
    public final int dispatchEvents() {
        List<BaseEvent> events;
        if (dispatchMode == 0) {
            events = storage.nextEventsBulk();
            if (events != null) {
                // An empty list is the normal no-work case; a null list is logged as unexpected.
                // Both return 0.
                if (events.isEmpty()) {
                    LOG.log('d', "No events in queue, aborting task.");
                    return 0;
                }
                LOG.log('d', "starting service");
                // service mode 5 while the queue is active, 0 otherwise
                boolean queueActive = storage.isActive();
                // Registers this task as the callback for the service's response before the
                // service is started.
                service.bindService(queueActive ? 5 : 0,ReportDispatchTask.this);

                Intent intent = service.createIntent(queueActive ? 5 : 0);
                // Items that are neither Parcelable nor EventImpl are left out of the intent but
                // are still counted in the return value.
                ArrayList<Parcelable> array = new ArrayList<>(events.size());
                for (BaseEvent item : events) {
                    Parcelable toAddItem = null;
                    if (item instanceof Parcelable) {
                        toAddItem = (Parcelable) item;
                    } else if (item instanceof EventImpl) {
                        toAddItem = new ParcelableEvent((EventImpl)item);
                    }

                    if (toAddItem != null)
                        array.add(toAddItem);
                }

                intent.putParcelableArrayListExtra("events", array);
                service.startService(0, intent);
                return events.size();
            }
            LOG.log('w',"unexpected state : events to dispatch is null ");
            return 0;
        } else {
            Pair<String, List<Integer>> eventIds = storage.getSelection();
            if (eventIds == null || eventIds.second.isEmpty()) {
                LOG.log('w',"unexpected state : events to dispatch is null");
                return 0;
            }

            LOG.log('d',"starting service");
            List<Integer> eventIdsValues = eventIds.second;

            service.bindService(1,ReportDispatchTask.this);
            Intent intent = service.createIntent(1);
            // putIntegerArrayListExtra needs an ArrayList, so the ids are copied into one.
            intent.putIntegerArrayListExtra("event_ids", new ArrayList<Integer>(eventIdsValues));
            intent.putExtra("session", eventIds.first);
            service.startService(1, intent);
            return  eventIdsValues.size();
        }
    }

    @Override
    public void loadFeatures(RemoteConfig remoteConfig) {
        // A missing flag defaults to false, so nothing is scheduled unless the configuration turns
        // monitoring on.
        boolean enabled = remoteConfig.getOrDefault("monitorSession", Boolean.FALSE);
        if (!enabled) {
            LOG.log('i',"Reporting thread won't start as session is excluded from monitoring");
            return;
        }

        dispatchMode = features.isEnabled(SamplingFeature.uploadByIds) ?  1 : 0;

        // An interval of 30 gives a period of 30000 ms; the default of 10 gives 10000 ms.
        int reportInterval = remoteConfig.getOrDefault("reportEventIntervalSec", 10);
        period = reportInterval * 1000;

        LOG.log('d',"scheduling Event Dispatch Task [ delay %d; period %d ]", initialDelay, period);
        try {
            // Setting the time here makes the first run's log show the time since scheduling.
            lastRunTime = System.currentTimeMillis();
            scheduler.scheduleRepeating(this, TaskScheduler.TaskType.Service, initialDelay, period);
        } catch (TaskScheduledException e) {
            // A scheduling failure is only logged, and the task then does not run.
            LOG.logWithThrowable('w',"Failed starting task for task token %s", e, e.taskType == null ? e.task : e.taskType);
        }
    }

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        LOG.log('d',"Starting task, time since last time %d", (time - lastRunTime));
        try {
            // A run is skipped while the service is busy or the configuration is being fetched, so
            // batches never overlap.
            if (service.isProcessing(dispatchMode) || configFetcher.fetching.get()) {
                LOG.log('d',"task suspended as service processing another 1");
                return;
            }

            // A positive count returns early, so listeners hear only about runs that dispatched
            // nothing.
            int count = dispatchEvents();
            if (count > 0) {
                LOG.log('d', "starting service");
                return;
            }

            if (!listeners.isEmpty()) {
                for (DispatchListener listener : listeners) {
                    listener.onDispatch();
                }
            }
        } catch (Exception e) {
            LOG.log('e',"Dispatch Task failed with exception %s", e.getMessage());
        } finally {
            // Updated in finally, so skipped and failed runs also reset the interval measurement.
            lastRunTime = time;
        }
    }

    @Override
    public void onStartError(Throwable throwable) {
        // Records a failed dispatch with zero events and zero throughput, the same way a failed
        // service response does.
        LOG.log('e',"Could not start event dispatch task due to error %s", throwable.getMessage());
        ((AbstractEventQueue)storage).updateResultForDispatch(false, 0, 0);
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.FEATURE_IDS;
    }
}
