/*
 * Runs the final event hand-off when the app is terminating. execute() schedules this object on
 * the TaskScheduler, and run() then either sends events through the transport's dispatcher or
 * writes them to a SQLite backup. Which path runs depends on the network type, the checkConnection
 * flag and the settings diskBackup and crashRecording.reportAllEventsOnCrash. The events list is
 * shared with the caller and is changed in place: the crash-only path removes its last element,
 * which is taken to be the crash event.
 */
package app.events2;

import android.content.Context;

import app.core.Transport;
import app.core.TransportService;
import app.core.config.Configuration2;
import app.core.config.EncryptionManager;
import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.core.AbstractEventDispatcher;
import app.crypto.EventDatabase;
import app.crypto.EventDatabaseHelper;
import app.crypto.SqliteEventDatabase;
import app.event.queue.store.Event;
import app.exceptions.TaskScheduledException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.thread.TaskScheduler;
import app.util.NetworkType;
import common.util.GeneralUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Action's execute() queues the work; Runnable's run() is what the scheduler later invokes.
 */
public class AppTerminationHandler implements Action,Runnable {

    public static final Logger logger = LoggerProvider.createLogger(AppTerminationHandler.class);

    public final List<Event> events;
    public final RemoteConfig settings;
    /**
     * Null until the first saveEventsToDisk call creates it.
     */
    public EventDatabase backupStore;
    public boolean checkConnection;
    public final TaskScheduler scheduler;
    public final Transport transport;
    public final Context context;

    /**
     * Creates the SQLite backup store on first use and reuses it afterwards. The store is sized
     * from maxBackupEvents (default 500), and the current remote config is handed to the
     * EncryptionManager singleton. Returns the count reported by insertEvents.
     */
    public final int saveEventsToDisk(Collection<Event> events)
    {
        if(null == this.backupStore) {
            RemoteConfig config = RemoteConfig2.getConfig();
            EncryptionManager encryptionManager = EncryptionManager.getInstance();
            encryptionManager.config = config;
            int maxBackupEvents = ((Configuration2) config).getInteger("maxBackupEvents", 500).intValue();
            this.backupStore = new SqliteEventDatabase(new EventDatabaseHelper(this.context), encryptionManager, maxBackupEvents);
        }
        return ((SqliteEventDatabase) this.backupStore).insertEvents(events, new HashSet<>());
    }

    /**
     * Runs the application termination flow once scheduled by {@link #execute()}.
     */
    @Override
    public void run() {
        boolean connectionLost = false;
        NetworkType networkType = GeneralUtils.getNetworkType(context);
        // An Unknown type means the state could not be read. connectionLost then stays false, so
        // the send path is taken.
        if(NetworkType.Unknown == networkType)
        {
            logger.log('w',"Can't evaluate connection state due to lack of permissions, assuming connection is up.");
        } else
            {
                // For any readable network type, checkConnection=false forces the disk path. With
                // checkConnection=true, NotConnected gives true and a connected type gives false.
                connectionLost =  !checkConnection || networkType.equals(NetworkType.NotConnected);
            }
        if (connectionLost) {
            logger.log('w', "connection is unavailable, can't send events... ");
            // diskBackup defaults to true. When it is false, this method neither sends nor saves
            // the events.
            if (this.settings.getBoolean("diskBackup", true)) {
                logger.log('d', "saving events to disk (including crash event");
                int writeCount = saveEventsToDisk(events);
                logger.log('i', "%d events were written to the database as part of the app termination flow", writeCount);
            }
        } else {
            // reportAllEventsOnCrash defaults to false, so normally only the crash event goes over
            // the network.
            boolean reportAllEvents = settings.getSection("crashRecording").getBoolean("reportAllEventsOnCrash", false);
            //send all events if configured to do so
            if (reportAllEvents) {
                logger.log('d', "sending all events before terminating application");
                // Both send paths cast transport to TransportService and take its dispatcher 5, so
                // transport must be that concrete type.
                AbstractEventDispatcher dispatcher = ((TransportService) this.transport).getDispatcher(5);
                dispatcher.dispatch(events);
            }
            else {
                logger.log('d', "sending crash event only...");
                AbstractEventDispatcher dispatcher = ((TransportService) this.transport).getDispatcher(5);
                // The list must be non-empty here. After the removal it holds only the remaining
                // events, which are then backed up. For example, with 4 events the last one is
                // sent and 3 are saved.
                Event crashEvent = this.events.remove(events.size() - 1);
                List<Event> eventsToSend = new ArrayList<Event>();
                eventsToSend.add(crashEvent);
                dispatcher.dispatch(eventsToSend);
                if(events.size() > 0 && settings.getBoolean("diskBackup", true)){
                    logger.log('d', "saving remaining of the events to disk");
                    int writeCount = saveEventsToDisk(events);
                    logger.log('i', "%d events were written to the database as part of the app termination flow", writeCount );
                }
            }

        }
    }

    public AppTerminationHandler(TaskScheduler scheduler, RemoteConfig settings, Transport transport, List<Event> events, boolean checkConnection, Context context) {
        this.scheduler = scheduler;
        this.settings = settings;
        this.transport = transport;
        this.events = events;
        this.checkConnection = checkConnection;
        this.context = context;
    }

    @Override
    public void execute() {
        try {
            // Passes this object as the task with TaskType.Custom, millisecond units and
            // ERROR_DISPATCH_DELAY. A TaskScheduledException is only logged, and in that case
            // run() is never queued.
            this.scheduler.scheduleWithOptions(this,
                    app.thread.TaskScheduler.TaskType.Custom,
                    true,
                    0L,
                    true,
                    TimeUnit.MILLISECONDS,
                    AppTerminationHandler.ERROR_DISPATCH_DELAY);
        }
        catch (TaskScheduledException e) {
            logger.logException('e', "Could not schedule application termination flow due to exception", e);
        }
    }
    private final static long ERROR_DISPATCH_DELAY =3;

}
