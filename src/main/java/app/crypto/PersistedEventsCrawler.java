/*
 * Uploads events left in the local database. On its first run it builds the SQLite store with a
 * row cap taken from remote configuration. It then reads the distinct sessions, loads each
 * session's events in counter order and offers them to the sink. A session's rows are deleted only
 * after the sink accepts them; a failed delete wipes the whole table and stops the run. The sink's
 * batchReporting flag decides whether the next session is processed.
 */
package app.crypto;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import app.core.config.Configuration2;
import app.core.config.EncryptionManager;
import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.event.queue.store.Event;
import app.events.AbstractEventQueue;
import app.events.DomEventCoordinator;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.ArrayList;
import java.util.Collection;

public class PersistedEventsCrawler implements Runnable {

  public static final Logger log = LoggerProvider.createLogger(PersistedEventsCrawler.class);
  public final RecordSink<Event> sink;
  public final Context context;
  /**
   * Created lazily by uploadStoredEvents and reused on later runs; every use casts it to
   * SqliteEventDatabase.
   */
  public EventDatabase database;

  public PersistedEventsCrawler(RecordSink<Event> sink, Context context) {
    this.sink = sink;
    this.context = context;
  }

  public final void uploadStoredEvents() {
    if (database == null) {
      log.log('d', "create database instance");
      Context context = this.context;
      Configuration2 config = RemoteConfig2.getCurrentConfig();
      EncryptionManager encMan = EncryptionManager.getInstance();
      // Assigns the current configuration to the shared EncryptionManager singleton, so every
      // holder of that instance sees it.
      encMan.config = config;
      Integer defaultMaxEvents = 500;
      // The current configuration must be a RemoteConfig; without a maxBackupEvents entry the
      // store keeps at most 500 rows.
      int maxEvents = ((RemoteConfig) config).getOrDefault("maxBackupEvents", defaultMaxEvents).intValue();

      database = new SqliteEventDatabase(
          new EventDatabaseHelper(context),
          encMan,
          maxEvents
      );
    }

    // countEntries returns -1 when the count query fails, so a failed count also ends the run
    // here.
    boolean emptyDb = ((SqliteEventDatabase)database).countEntries() <= 0;
    if (emptyDb) {
      log.log('d', "No events stored in the db. aborting.");
      return;
    }
    // Collect the distinct sessions stored in the database
    SqliteEventDatabase sessionsDb = (SqliteEventDatabase) database;
    ArrayList<String> sessions = new ArrayList<>();
    try {
      // A distinct query on the session column, ordered by session, gives one row per stored
      // session; each store helper closes the database afterwards, so every step reopens it.
      Cursor cursor = sessionsDb.readableDatabase().query(true,
          EventDatabaseHelper.TABLE,
          new String[] {EventDatabaseHelper.COLUMN_SESSION},
          null,
          null,
          null,
          null,
          EventDatabaseHelper.COLUMN_SESSION,
          null);
      if (cursor != null) {
        SqliteEventDatabase.log.log('d', "database contain %d different sessions", cursor.getCount());
        if (cursor.moveToFirst()) {
          do {
            sessions.add(cursor.getString(cursor.getColumnIndex(EventDatabaseHelper.COLUMN_SESSION)));
          } while (cursor.moveToNext());
        }
        sessionsDb.closeCursor(cursor);
      }
    } catch (SQLException e) {
      SqliteEventDatabase.log.log('e', "Exception %s when trying to query db to get all sessions", e.getMessage());
    } finally {
      sessionsDb.closeDatabase();
    }
    if (sessions.iterator().hasNext()){
      log.log('i', "Detected records in the db, proceeding with fetching database records");
      for (String session : sessions) {
        // Integer.MAX_VALUE sends no LIMIT clause, so the whole session is loaded; null comes back
        // both for an empty result and for a query error.
        Collection<Event> events = ((SqliteEventDatabase)database)
            .getBySession(session, Integer.MAX_VALUE);
        if (events == null) {
          log.log('w', "no events for session %s in db", session);
          continue;
        }
        int chunkNumber = 1;
        boolean worked = false;
        try {
          // The sink must be a DomEventCoordinator; a ClassCastException is caught below like any
          // other exception, leaving the rows for a later run.
          worked = ((DomEventCoordinator) sink).queueEvents(events);
          if (!worked) {
            AbstractEventQueue.LOG.log('e', "Failed adding chunk of %d events into the event queue",
                events.size());
            log.log('w', "coordinator did not accept data chunk number %d", chunkNumber);
          }
        } catch (Exception e) {
          log.logException('e', "Coordinator raised exception on datachunck %s", e, events);
        }
        if (!worked) {
          continue;
        }
        // The session is removed from the database only once the chunk was accepted
        SqliteEventDatabase sessionDb = (SqliteEventDatabase) database;
        boolean deleteSuccessful = false;
        try {
          int deleted = sessionDb.writableDatabase().delete(EventDatabaseHelper.TABLE,
              EventDatabaseHelper.COLUMN_SESSION + "=?",
              new String[] {session});
          // Set whenever delete returns without throwing, even if zero rows matched.
          deleteSuccessful = true;
          SqliteEventDatabase.log.log('d', "Session %s delete from database. %d hits were deleted successfully",
              session, deleted);
        } catch (SQLException e) {
          SqliteEventDatabase.log.log('e', "exception %s while deleting session %s from database",
              e.getMessage(), session);
        } finally {
          sessionDb.closeDatabase();
        }
        if (!deleteSuccessful) {
          log.log('w', "Failed deleting session %s", session);
          if (database != null) {
            SqliteEventDatabase allDb = (SqliteEventDatabase) database;
            try {
              // Clears every row in the table, including sessions not yet offered to the sink, and
              // the run then ends.
              allDb.writableDatabase().execSQL("DELETE FROM " + EventDatabaseHelper.TABLE);
            } catch (SQLException e) {
              // ignored, nothing more can be done here
            } finally {
              allDb.closeDatabase();
            }
          }
          return;
        }
        boolean shouldContinue = true;
        try {
          // Read after each accepted session; false stops the loop and leaves later sessions for
          // another run.
          shouldContinue = ((DomEventCoordinator) sink).batchReporting;
        } catch (Exception e) {
          log.logException('e', "coordinator threw exception when asked if crawling should continue, aborting task", e);
          return;
        }
        if (!shouldContinue) {
          return;
        }
      }
    } else {
      log.log('d', "No events in database...");
    }
  }

  @Override public void run() {
    try {
      uploadStoredEvents();
    } catch (Throwable e) {
      log.logException('e', "Crawling task failed", e);

        AbstractEventQueue.LOG.log('w', "onCrawlingFailure");

    }
  }
}
