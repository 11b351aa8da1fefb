package app.events;

import android.util.Pair;

import common.util.GeneralUtils;

import app.events2.Action;
import app.core.AppContext;
import app.core.config.RecordPolicy;
import app.core.config.RemoteConfig;
import app.core.ServiceLauncher.ConnectionMonitor;
import app.event.queue.store.BaseEvent;
import app.event.queue.store.EventBatch;
import app.event.queue.store.EventBuffer;
import app.event.queue.store.EventInfo;
import app.event.queue.store.EventStore;
import app.event.queue.store.EventTag;
import app.event.queue.store.QueueFactory;
import app.event.queue.store.SqlEventStore;
import app.log.Logger;
import app.log.LoggerProvider;
import app.monitor.PerfCounters;
import app.monitor.PerformanceGrader;
import app.thread.MainThreadChecker;
import app.thread.TaskScheduler;
import app.thread.UiExecutor;
import app.util.JsonUtils;
import app.permission.ViewElementTypes;
import app.permission.ViewStackManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractEventQueue<Event extends BaseEvent> implements EventState {
    public static final Logger LOG = LoggerProvider.createLogger(
            AbstractEventQueue.class);

    public final EventStore<Event> eventStore;
    public final RecordPolicy networkPolicy;
    public final EventTag eventBuffer;
    public final ViewElementTypes viewElementTypes;
    public final TaskScheduler scheduler;
    public ConnectionMonitor connectionMonitor;
    public final PerformanceGrader performanceGrader;
    public final Action action;

    public Lock lock;
    public volatile List<Event> currentEvents;
    public final List<EventInfo> pendingInfos;

    public UiExecutor.UiCallback threadGuard;
    public boolean fullModeEnabled;

    public Boolean diskBackup;
    public int dispatchState;
    public EventBatch<Event> batchCache;
    public EventBatch<Event> queueCache;
    public int maxQueueSize;
    public int maxStoreSize;

    public TimeUnit timeUnit;

    public AbstractEventQueue(ViewElementTypes viewElementTypes, EventStore<Event> eventStore,
                              RecordPolicy networkPolicy, EventTag eventBuffer,
                              AppContext appContext, TaskScheduler scheduler,
                              ConnectionMonitor connectionMonitor,
                              PerformanceGrader performanceGrader,
                              Action action) {
        this.lock = new ReentrantLock();
        this.threadGuard = new MainThreadChecker();
        this.pendingInfos = new ArrayList<>();
        this.fullModeEnabled = true;

        this.diskBackup = Boolean.TRUE;
        this.dispatchState = 0;
        // Constructor default uses 1024 per KB, while loadFeatures multiplies by 1000, so the
        // limit shifts slightly once remote config is loaded.
        this.maxQueueSize = 1500 * 1024;
        this.maxStoreSize = 200 * 1024;
        this.queueCache = QueueFactory.forCurrentSdk(maxStoreSize);
        this.timeUnit = TimeUnit.SECONDS;

        this.eventStore = eventStore;
        this.networkPolicy = networkPolicy;
        this.eventBuffer = eventBuffer;
        this.viewElementTypes = viewElementTypes;
        this.scheduler = scheduler;
        this.connectionMonitor = connectionMonitor;
        this.performanceGrader = performanceGrader;
        this.currentEvents = new ArrayList<>();
        this.action = action;
        // Same default byte size as loadFeatures uses when eventsBatchSizeLimitBytes is absent.
        this.batchCache = QueueFactory.forCurrentSdk(424288);
    }

    @Override
    public Pair<String, List<Integer>> getSelection() throws IllegalStateException {
        boolean locked = false;
        try {
            // Set before the lock attempt, so even a timed-out or refused call leaves the state at
            // 2.
            dispatchState = 2;
            // Waits up to 5 units of timeUnit (seconds by default); on timeout the caller gets
            // null rather than an exception.
            locked = lock.tryLock(5, timeUnit);
            if (!locked) {
                return null;
            }
            // A previous batch is still awaiting its dispatch result; handing out more would mix
            // two batches in currentEvents.
            if (currentEvents.size() > 0) {
                throw new IllegalStateException(String.format("Can't provide new events" +
                        " as %s still pending dispatch results", currentEvents));
            }

            if (!networkPolicy.isRecordAllowed()) {
                LOG.log('d', "Uploading data is not allowed at this point, Wifi upload restrictions");
                return null;
            }
            flushPendingInfos();

            ((SqlEventStore) eventStore).drainBatch(currentEvents, batchCache);
            return buildDispatchPayload(currentEvents);
        } catch (InterruptedException e) {
            LOG.log('w', "failed acquiring for method nextEventsBulk, operation skipped");
            return null;
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
    }

    public void updateResultForDispatch(boolean success, int eventsHandleCount,
                                        int actualMessageSize) {
        boolean locked = false;
        try {
            locked = lock.tryLock(5, timeUnit);
            if (!locked) {
                return;
            }
            if (currentEvents.size() == 0) {
                LOG.log('w', "updateResultForDispatch for this time isn't expected as currentCache is null");
                return;
            }
            int currentEventsCount = currentEvents.size();
            if (success) {
                performanceGrader.accumulateNetworkBits(actualMessageSize);
                // Happens at most once: the first successful non-empty upload turns full mode off,
                // and light mode is entered only if the device state check fails.
                if (fullModeEnabled && actualMessageSize > 0) {
                    fullModeEnabled = false;
                    if (!performanceGrader.evaluateDeviceState()) {
                        LOG.log('d', "switch into light mode");
                        action.execute();
                    }
                }

                // Refills from storage only while there is at least maxStoreSize of headroom; with
                // the defaults that is below 1500*1024 - 200*1024 = 1,331,200.
                if (getQueueSize() < (maxQueueSize - maxStoreSize)) {
                    Collection<Event> events = loadEvents(getStorageName(), 15);
                    if (!GeneralUtils.isEmpty(events)) {
                        queueEvents(events);
                    }
                }
            }

            // Failure handling only runs in state 1; getSelection sets state 2 on every call, so
            // state 1 must be set elsewhere for this branch to apply.
            switch (dispatchState) {
                case 1: {
                    if (!success) {
                        LOG.log('w', "only %d events out of %d where handled successfully, marking events as failures",
                                eventsHandleCount, currentEventsCount);
                        // Events from index eventsHandleCount to the end were not acknowledged;
                        // with 10 events and 7 handled, indices 7 to 9 are marked failed.
                        boolean failedMarked = ((SqlEventStore) eventStore).requeueAtFront(currentEvents.subList(eventsHandleCount, currentEventsCount));
                        if (!failedMarked) {
                            LOG.log('w', "Failed setting event as failures");
                        }

                        if (diskBackup) {
                            if (((ViewStackManager) viewElementTypes).currentType() == ViewElementTypes.Kind.Background) {
                                LOG.log('d', "Application is on background, this is a good time to save events to database");
                                List<Event> events = ((SqlEventStore) eventStore).drainAll(batchCache);

                                saveEvents(shouldSerializeEvents() ? serializeEvents(events) : events);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (InterruptedException e) {
            LOG.log('w', "failed acquiring for method updateResultForDispatch, operation skipped, currentCache will be cleaned");
        } finally {
            // Runs on every exit after entry, including lock timeout or interruption, so a batch
            // is always released and the next getSelection can proceed; state is persisted only on
            // success.
            currentEvents.clear();
            if (success) {
                persistState();
            }
            if (locked) {
                lock.unlock();
            }
        }
    }


    public void addEvent(EventInfo info) {
        // Record the snapshot duration in the performance counters
        PerformanceGrader grader = this.performanceGrader;
        long duration = info.processTimeMs;
        PerformanceGrader.LOG.log('d', "onSnapshot, duration=%d", duration);
        PerfCounters counters = grader.counters;
        if (duration > 0L) {
            // Only positive durations count, so averages are not skewed by missing timings.
            counters.screenshotDurationSum = (int) (counters.screenshotDurationSum + duration);
            counters.screenshotCount++;
        }
        int avgCpu = grader.counters.getAvgScreenshotDuration();
        JsonUtils.put(grader.metricsSink.json, "avgCPU", avgCpu);
        PerfCounters totals = grader.counters;
        // Float division: with no snapshot counted yet the ratio is not a number, which the JSON
        // put drops.
        float memRatio = totals.ratio / totals.screenshotCount;
        JsonUtils.put(grader.metricsSink.json, "memRatio", memRatio);

        // Drops the bulky payload fields before buffering so the queued info stays small.
        info.touchTargets = null;
        info.rootView = null;
        info.properties = null;
        info.extraProperties = null;
        EventBuffer holder = (EventBuffer) eventBuffer;

        if (!holder.sessionActivationEnabled || EventBuffer.userEventTypes.contains(info.eventKind)
                && !EventBuffer.backgroundOrTiltTypes.contains(info.eventType)) {
            holder.sessionIds.add(info.sessionId);
            holder.resetCycle();
        }
        (1 == (info.flags & 1) ? holder.hybridEvents : holder.nativeEvents).offer(info);

        // Size is checked after the info is already queued, so the limit can be exceeded by one
        // info before the trimming below runs.
        if (getQueueSize() > maxQueueSize) {
            boolean locked = false;

            try {
                locked = lock.tryLock(5, timeUnit);
                if (!locked) {
                    return;
                }
                try {
                    holder.hardReset(pendingInfos);
                    buildAndQueueEvents(pendingInfos);
                    pendingInfos.clear();
                } finally {
                    if (locked) {
                        lock.unlock();
                    }
                }

            } catch (InterruptedException e) {
                LOG.log('w', "failed acquiring for method addEvent - queue exceed max size, operation skipped");
            }

            // The store count is checked again after moving pending infos, since that move alone
            // may bring it back under the limit.
            if (((SqlEventStore) eventStore).totalSizeBytes() < maxQueueSize) {
                LOG.log('i', "events queue size is back to %d permitted size after sync operation no need to perform data backup at this point", ((SqlEventStore) eventStore).size());
                return;
            }
            final EventBatch<Event> tempBucket = queueCache;

            // Trimming needs the lock and disk writes, so it is postponed when called on the UI
            // thread and retried on a later addEvent.
            if (((MainThreadChecker) threadGuard).isMainThread()) {
                LOG.log('w', "Decreasing queue size is delayed as the current operation runs on UI thread");
                return;
            }

            try {
                locked = lock.tryLock(5, timeUnit);
                if (!locked) {
                    return;
                }
                try {
                    LOG.log('w', "Current event queue size is higher then the max %d size allowed, removing several events", maxQueueSize);

                    // Without disk backup the taken events are discarded; with it they are written
                    // out through saveEvents.
                    if (!diskBackup) {
                        LOG.log('w', "Events are not allowed to be stored in db, events will be deleted");
                        ((SqlEventStore) eventStore).drainAll(tempBucket);
                    } else {
                        List<Event> secondsEvents = ((SqlEventStore) eventStore).drainAll(tempBucket);
                        LOG.log('d', "Saving %d events to database as an attempt to decrease queue size", secondsEvents.size());
                        saveEvents(shouldSerializeEvents() ? serializeEvents(secondsEvents) : secondsEvents);
                        return;
                    }
                } finally {
                    if (locked) {
                        lock.unlock();
                    }
                }
            } catch (InterruptedException e) {
                LOG.log('w', "failed acquiring for method checkQueueNotExceedMaxSize, operation skipped");
            }
        }
    }

    public final void buildAndQueueEvents(Collection<EventInfo> infos) {
        for (EventInfo item : infos) {
            boolean submitResult;
            try {
                Event event = buildEvent(item);
                // Each event goes to the queue for its own session; a false return from offer
                // usually means that queue is full.
                submitResult = ((SqlEventStore) eventStore).getOrCreateQueue(event.getSessionId()).offer(event);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "Exception when build and submitting event from info %s into queue.", e, item);
                submitResult = false;
            }
            if (!submitResult) {
                LOG.log('w', "Failed inserting event to queue, it might be due to capacity restrictions");
            }
        }
    }

    /**
     * Returns false for null input and also when any single offer fails.
     */
    public boolean queueEvents(Iterable<Event> events) {
        boolean result = false;
        SqlEventStore store = (SqlEventStore) eventStore;
        if (events != null) {
            result = true;
            for (Event event : events) {
                // Short-circuits: once one offer fails, the remaining events are neither offered
                // nor queued.
                result = result && store.getOrCreateQueue(event.getSessionId()).offer(event);
            }
        }
        return result;
    }

    public final int getQueueSize() {
        int normalQueueStoreCount = ((SqlEventStore) eventStore).totalSizeBytes();
        EventBuffer holder = (EventBuffer) eventBuffer;
        // Sums the store and both buffer queues, the figure every size limit here is compared
        // against.
        return normalQueueStoreCount + holder.totalEventSize(holder.hybridEvents) + holder.totalEventSize(holder.nativeEvents);
    }

    public abstract int saveEvents(Collection<Event> events);

    public abstract Event buildEvent(EventInfo data);

    public abstract Collection<Event> loadEvents(String name, int batch);

    public abstract Collection<Event> serializeEvents(List<Event> items);

    public abstract boolean shouldSerializeEvents();

    public abstract void handleDispatchResult(List<Event> batch, EventInfo args, boolean success);

    @Override
    public void loadFeatures(RemoteConfig features) {
        this.diskBackup = features.getValue("diskBackup", Boolean.TRUE);
        // Remote value is in KB; 1500 gives 1,500,000 bytes.
        this.maxQueueSize = features.getValue("maxDataSizeKBInEventsQueue", 1500) * 1000;
        this.maxStoreSize = features.getValue("maxStoreActionSizeKB", 200) * 1024;
        int batchSizeBytes = 424288;
        if (features.hasKey("eventsBatchSizeLimitBytes")) {
            batchSizeBytes = features.getValue("eventsBatchSizeLimitBytes", Integer.valueOf(batchSizeBytes));
        }
        this.batchCache = QueueFactory.forCurrentSdk(batchSizeBytes);
        // Batches are rebuilt so new size limits take effect on the next take.
        this.queueCache = QueueFactory.forCurrentSdk(maxStoreSize);
    }

    public abstract Pair<String, List<Integer>> buildDispatchPayload(List<Event> batch);

    public final String joinEventNames() {
        StringBuilder builder = new StringBuilder();
        for (Event event : currentEvents) {
            builder.append(event.getNumber()).append(" ");
        }
        return builder.toString();
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.DEFAULT_VALUES;
    }

    public abstract String getStorageName();

    public abstract void persistState();

    /**
     * The pending list is cleared in finally, so infos are dropped even when building or queueing
     * throws.
     */
    public void flushPendingInfos() {
        try {
            EventBuffer holder = (EventBuffer) eventBuffer;
            holder.collectEvents(pendingInfos);
            buildAndQueueEvents(pendingInfos);
        } finally {
            pendingInfos.clear();
        }
    }
}
