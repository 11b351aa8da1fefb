package app.events;

import android.app.Application;
import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import agent.core.AbstractAgent;
import app.core.AppContext;
import app.core.ServiceLauncher;
import app.core.config.EncryptionManager;
import app.core.config.RecordPolicy;
import app.core.config.RemoteConfig;
import app.crypto.EventDatabaseHelper;
import app.crypto.PersistedEventsCrawler;
import app.crypto.RecordSink;
import app.crypto.SqliteEventDatabase;
import app.device.DeviceInfo;
import app.device2.DeviceId;
import app.event.json.EventConfig;
import app.event.json.EventJsonBuilder;
import app.event.queue.store.BaseEvent;
import app.event.queue.store.Event;
import app.event.queue.store.EventImpl;
import app.event.queue.store.EventInfo;
import app.event.queue.store.EventTag;
import app.event.queue.store.SqlEventStore;
import app.events2.Action;
import app.events2.AppStateListener;
import app.events2.Marker;
import app.exceptions.TaskScheduledException;
import app.monitor.PerformanceGrader;
import app.permission.ResultLookup;
import app.permission.ViewStackManager;
import app.thread.TaskScheduler;

/**
 * The agent's event queue: turns processed event infos into events (JSON descriptions built by
 * EventJsonBuilder, with the user properties of the session), hands them out for upload, keeps
 * what can't be sent in the encrypted database, and reloads what an earlier run left there.
 */
public class DomEventCoordinator extends AbstractEventQueue<Event> implements RecordSink<Event>, AppStateListener {

    public final Application context;
    public final DeviceId deviceId;
    public final ViewStackManager viewStack;
    public final Marker sessionFactory;
    public final AtomicInteger eventNumbers = new AtomicInteger();
    /**
     * Whether the crawler goes on to the next stored session after one was queued.
     */
    public boolean batchReporting = true;
    public SqliteEventDatabase database;

    public DomEventCoordinator(Application context, DeviceId deviceId, ViewStackManager viewStack, SqlEventStore<Event> store,
                               RecordPolicy recordPolicy, EventTag buffer, AppContext appContext, TaskScheduler scheduler,
                               ServiceLauncher.ConnectionMonitor connectionMonitor, Marker sessionFactory,
                               PerformanceGrader performanceGrader, Action lightModeAction) {
        super(viewStack, store, recordPolicy, buffer, appContext, scheduler, connectionMonitor, performanceGrader, lightModeAction);
        this.context = context;
        this.deviceId = deviceId;
        this.viewStack = viewStack;
        this.sessionFactory = sessionFactory;
    }

    public final synchronized SqliteEventDatabase database() {
        if (database == null) {
            RemoteConfig config = app.core.config.RemoteConfig2.getConfig();
            EncryptionManager encryptionManager = EncryptionManager.getInstance();
            database = new SqliteEventDatabase(new EventDatabaseHelper(context), encryptionManager,
                    config.getInteger("maxBackupEvents", 500));
        }
        return database;
    }

    /**
     * The events for the next upload (mode 0), or null when the queue is busy or a batch is still
     * waiting for its result.
     */
    @Override
    public List<BaseEvent> nextEventsBulk() {
        boolean locked = false;
        try {
            dispatchState = 1;
            locked = lock.tryLock(5, timeUnit);
            if (!locked) {
                return null;
            }
            if (!currentEvents.isEmpty()) {
                LOG.log('w', "events %s still wait for their dispatch result", joinEventNames());
                return null;
            }
            if (!networkPolicy.isRecordAllowed()) {
                LOG.log('d', "Uploading data is not allowed at this point, Wifi upload restrictions");
                return Collections.emptyList();
            }
            flushPendingInfos();
            ((SqlEventStore) eventStore).drainBatch(currentEvents, batchCache);
            return new ArrayList<BaseEvent>(currentEvents);
        } catch (InterruptedException e) {
            LOG.log('w', "failed acquiring for method nextEventsBulk, operation skipped");
            return null;
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
    }

    @Override
    public boolean isActive() {
        return !viewStack.inBackground;
    }

    @Override
    public int saveEvents(Collection<Event> events) {
        return database().insertEvents(events, new HashSet<Integer>());
    }

    @Override
    public Event buildEvent(EventInfo info) {
        int number = eventNumbers.incrementAndGet();
        EventConfig.EventParams params = EventConfig.newParams();
        params.deviceId = deviceId.getDeviceId(context);
        params.timeStamp = info.startTime;
        params.eventType = info.eventKind;
        params.data = describe(info);
        DeviceInfo device = app.device2.DeviceInfo.info;
        params.device = device != null ? device.json : null;
        params.metrics = info.metrics != null ? info.metrics.json : null;
        params.struggleInfo = info.action;
        params.userDefinedProperties = connectionMonitor.getUserProperties();
        if (info.extraProperties != null) {
            params.extraInfo = new JSONObject(info.extraProperties);
        }
        params.segment = info.fragmentName;
        Map<String, Object> common = new HashMap<>();
        common.put("sessionId", info.sessionId);
        common.put("eventNumber", number);
        common.put("appId", connectionMonitor.getAppId());
        EventJsonBuilder builder = new EventJsonBuilder(params, common, Collections.emptyMap(), Collections.emptySet());
        if (info.correlationId != null) {
            builder.correlationUUID = info.correlationId;
        }
        String description = builder.toJsonString();
        return new EventImpl(info.sessionId, info.eventKind, description != null ? description : "{}", info.snapshotBytes,
                number, info.correlationId != null ? info.correlationId.toString() : null, null, 1);
    }

    /**
     * The event's own data: the payload the processors built, with where and how it happened.
     */
    public final JSONObject describe(EventInfo info) {
        JSONObject data = info.payload != null ? info.payload.buildJson() : new JSONObject();
        try {
            data.putOpt("screenName", info.screenName);
            data.putOpt("activityName", info.activityName);
            data.putOpt("fragmentName", info.fragmentName);
            if (!data.has("action") && info.eventType != null) {
                data.put("action", info.eventType.label);
            }
            data.put("sequence", info.flags);
            data.put("orientation", info.orientation);
            data.put("sensitivity", info.sensitivityLevel);
            if (info.errorInfo != null) {
                data.put("error", info.errorInfo.buildJson());
                data.put("isFatal", info.isFatal);
                data.put("crashDuration", info.crashDuration);
                if (info.anrSequenceCount > 0) {
                    data.put("anrSequenceCount", info.anrSequenceCount);
                }
            }
        } catch (Exception e) {
            LOG.logWithThrowable('e', "failed describing event %s", e, info);
        }
        return data;
    }

    /**
     * Moves up to batch stored events of the session to the caller: they leave the database, as
     * the crawler's do, or every later successful upload would load and send them again.
     */
    @Override
    public Collection<Event> loadEvents(String name, int batch) {
        Collection<Event> events = database().getBySession(name, batch);
        if (events == null || events.isEmpty()) {
            return Collections.<Event>emptyList();
        }
        database().deleteEvents(events);
        return events;
    }

    @Override
    public Collection<Event> serializeEvents(List<Event> items) {
        return items;
    }

    /**
     * The database encrypts what it stores, so events are saved as they are.
     */
    @Override
    public boolean shouldSerializeEvents() {
        return false;
    }

    /**
     * The app is going down with a crash: the crash event joins the events not yet sent, and the
     * termination flow sends or stores them.
     */
    @Override
    public void handleDispatchResult(List<Event> batch, EventInfo crash, boolean flush) {
        batch.add(buildEvent(crash));
        ((AbstractAgent.SessionFactory) sessionFactory).createHybridSession(batch, flush).execute();
    }

    /**
     * Stores the events for upload by id (mode 1) and gives their session and numbers.
     */
    @Override
    public Pair<String, List<Integer>> buildDispatchPayload(List<Event> batch) {
        if (batch.isEmpty()) {
            return new Pair<>(getStorageName(), Collections.<Integer>emptyList());
        }
        HashSet<Integer> stored = new HashSet<>();
        database().insertEvents(batch, stored);
        return new Pair<String, List<Integer>>(batch.get(0).getSessionKey(), new ArrayList<>(stored));
    }

    @Override
    public String getStorageName() {
        return deviceId.getUuid();
    }

    @Override
    public void persistState() {
        LOG.log('d', "dispatched events %s", joinEventNames());
    }

    /**
     * A started session uploads what earlier runs stored.
     */
    @Override
    public void onSessionChanged(ResultLookup lookup) {
        if (!Boolean.TRUE.equals(diskBackup)) {
            return;
        }
        try {
            scheduler.scheduleDelayed(new PersistedEventsCrawler(this, context), TaskScheduler.TaskType.FlushEvents, false, 0L);
        } catch (TaskScheduledException e) {
            LOG.log('d', "stored events are already being loaded");
        }
    }

    @Override
    public void onForeground() {
    }

    /**
     * The agent stopped: events not yet sent, and those handed out without a result yet, are
     * stored for the next start.
     */
    @Override
    public void onBackground() {
        if (!Boolean.TRUE.equals(diskBackup)) {
            return;
        }
        boolean locked = false;
        try {
            locked = lock.tryLock(5, timeUnit);
            if (!locked) {
                return;
            }
            flushPendingInfos();
            List<Event> events = new ArrayList<>(currentEvents);
            currentEvents.clear();
            List<Event> queued;
            while (!(queued = ((SqlEventStore) eventStore).drainAll(batchCache)).isEmpty()) {
                events.addAll(queued);
            }
            if (!events.isEmpty()) {
                LOG.log('d', "storing %d unsent events", saveEvents(events));
            }
        } catch (InterruptedException e) {
            LOG.log('w', "failed storing unsent events");
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
    }
}
