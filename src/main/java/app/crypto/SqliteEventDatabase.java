/*
 * Stores events as rows of the reports table and reads them back. insertEvents prunes the oldest
 * rows when the cap would be exceeded, then writes each event with encrypted metadata and snapshot
 * plus a JSON attrs column. getBySession and readEvents rebuild events in counter order, and
 * deleteEvents removes rows by session and counter. insertEvents, getBySession, deleteEvents and
 * countEntries each end by closing the helper, so no connection is held between calls.
 * EncryptionManager supplies the payload group and the encryption for events that are not already
 * encrypted.
 */
package app.crypto;

import static app.crypto.EventDatabaseHelper.COLUMN_ATTRS;
import static app.crypto.EventDatabaseHelper.COLUMN_COUNTER;
import static app.crypto.EventDatabaseHelper.COLUMN_METADATA;
import static app.crypto.EventDatabaseHelper.COLUMN_SESSION;
import static app.crypto.EventDatabaseHelper.COLUMN_SNAPSHOT;
import static app.crypto.EventDatabaseHelper.TABLE;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.core.config.EncryptionManager;
import app.event.queue.store.Event;
import app.event.queue.store.EventImpl;
import app.event.queue.store.PayloadKey;
import app.events.EventType;
import app.exceptions.WrappedException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SqliteEventDatabase implements EventDatabase {

  public static final Logger log = LoggerProvider.createLogger(SqliteEventDatabase.class);

  public final SQLiteOpenHelper helper;
  public final EncryptionManager encryptionManager;
  public final int maxEvents;

  public SqliteEventDatabase(SQLiteOpenHelper helper, EncryptionManager encryptionManager, int maxEvents) {
    this.helper = helper;
    this.encryptionManager = encryptionManager;
    this.maxEvents = maxEvents;
  }

  /**
   * Yields one placeholder per element, so three counters give "? ,? ,?"; an empty list still
   * yields a single "?", but deleteEvents never passes one.
   */
  public final String placeholders(List<Integer> list) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < list.size() - 1; i++) {
      sb.append("?").append(" ,");
    }
    sb.append("?");
    return sb.toString();
  }

  public int insertEvents(Collection<Event> events, Collection<Integer> inserted_events) {
    // The out collection is cleared first, so it ends holding exactly the event numbers of rows
    // written by this call.
    inserted_events.clear();
    int count = 0;
    final long start = System.currentTimeMillis();
    // countEntries returns -1 on a query error, which only lowers the total compared against
    // maxEvents.
    int entries = (int) countEntries();

    if (events.size() + entries > maxEvents) {
      // Example: with a cap of 500, 480 stored and 30 new, over is 20, so pruning aims to delete
      // 40 rows.
      int over = events.size() + entries - maxEvents;
      // delete twice the overflow, oldest dates first
      int over_2x = over * 2;
      log.log('w', "db exceed max size, deleting %d old entries", over_2x);
      SQLiteDatabase db = null;
      Cursor c = null;
      int deletedEntries = 0;
      try {
        db = writableDatabase();
        // Distinct creation timestamps in ascending order, oldest first, because the text format
        // sorts chronologically.
        c = db.query(true,
            TABLE,
            new String[] {EventDatabaseHelper.COLUMN_DAY},
            null,
            null,
            null,
            null, // group by
            EventDatabaseHelper.COLUMN_DAY,// order by
            null); // limit
        if (c != null) {
          log.log('d', "database contain %d different dates", c.getCount());
          if (c.moveToFirst()) {
            do {
              int columnIndex = c.getColumnIndex(EventDatabaseHelper.COLUMN_DAY);
              String day = c.getString(columnIndex);
              log.log('d', "Deleting entries with date %s", day);
              // Removes every row sharing that timestamp, so rows written in the same second can
              // push the total past over_2x; the loop stops once the target is reached.
              deletedEntries += db.delete(EventDatabaseHelper.TABLE,
                  EventDatabaseHelper.COLUMN_DAY + "=?",
                  new String[] {day});
              if (over_2x <= deletedEntries) {
                break;
              }
            } while (c.moveToNext());
          }
          closeCursor(c);
          log.log('d', "%d entries were requested to be deleted from db, %d where deleted", over_2x, deletedEntries);
        }
      } catch (SQLException e) {
        log.log('e', "exception %s while deleting %d values from the database", e.getMessage(), over_2x);
      } finally {
        closeDatabase();
      }
      // A shortfall is only logged; the new events are still inserted and may leave the table
      // above maxEvents.
      if (deletedEntries < over_2x) {
        log.log('w', "only %d out of the required %d were deleted", deletedEntries, over_2x);
      }

    }
    SQLiteDatabase db = writableDatabase();
    try {
      for (Event entry : events) {
        try {
          final boolean encrypted = entry.isEncrypted();
          HashMap<String, Object> jsonAttributes = new HashMap<>();
          jsonAttributes.put(EventDatabaseHelper.KEY_EVENT, entry.getType().code);
          // Already encrypted events keep their own storage key and metadata; others take the
          // manager's current payload group and have their description encrypted here.
          String storage = encrypted ?
              entry.getStorageKey() :
              encryptionManager.getPayloadGroup();
          jsonAttributes.put(EventDatabaseHelper.KEY_STORAGE, storage);
          if (!TextUtils.isEmpty(entry.getCorrelationId())) {
            jsonAttributes.put(EventDatabaseHelper.KEY_CORRELATION_UUID, entry.getCorrelationId());
          }
          if (!TextUtils.isEmpty(entry.getEncryption())) {
            jsonAttributes.put(EventDatabaseHelper.KEY_GROUP_KEY, entry.getEncryption());
          }
          jsonAttributes.put(EventDatabaseHelper.KEY_NUM_EVENTS_IN_BATCH,
              entry.getNumEventsInBatch());
          ContentValues values = new ContentValues();
          values.put(EventDatabaseHelper.COLUMN_SESSION, entry.getSessionKey());
          values.put(EventDatabaseHelper.COLUMN_METADATA,
              encrypted ?
                  entry.getMetadata() :
                  encryptionManager.encryptPayload(entry.getDescription()));
          values.put(EventDatabaseHelper.COLUMN_COUNTER, entry.getEventNumber());
          // Snapshots of events that are not encrypted yet get encrypted before storing
          byte[] snapshot = snapshotBytes(entry.getPayload());
          if (snapshot != null && encrypted == false) {
            // Encrypted under the same storage value that is written to attrs under KEY_STORAGE.
            snapshot = encryptionManager.encrypt(snapshot, storage);
          }

          values.put(EventDatabaseHelper.COLUMN_SNAPSHOT, snapshot);
          values.put(EventDatabaseHelper.COLUMN_ATTRS,
              JsonUtils.toJson(jsonAttributes, Collections.<Map<String, Object>>emptyList()));
          // insertOrThrow throws SQLException on failure, such as a duplicate session and counter
          // pair; the outer catch then ends the whole loop, so later events are not written.
          long eventId = db.insertOrThrow(EventDatabaseHelper.TABLE,
              null,
              values);
          if (eventId == -1) {
            log.log('e', "Failed inserting event %s to database", entry);
            return count;
          }
          inserted_events.add(entry.getEventNumber());
          ++count;
        } catch (WrappedException enc_ex) {
          log.log('w', "Failed encrypting a db item before writing it to the database. error %s; this item will be lost", enc_ex.getMessage());
        }
      }
    } catch (SQLException e) {
      log.log('e', "exception %s when writing entry number %d", e.getMessage(), count);
    } finally {
      closeDatabase();
    }
    final long ms = System.currentTimeMillis() - start;
    log.log('d', "%d entries were entered to the database which took %d milliseconds", count, ms);

    return count;
  }

  /**
   * Returns the payload array itself, without copying, when it is fully used; otherwise it copies
   * the first size bytes, so a 1024 byte buffer with size 300 gives a 300 byte array.
   */
  public final byte[] snapshotBytes(PayloadKey pk) {
    if (pk == null)
      return null;
    if (pk.payload.length == pk.size)
      return pk.payload;
    // Copy only the used part of the payload buffer
    byte[] bytes = new byte[pk.size];
    System.arraycopy(pk.payload, 0, bytes, 0, pk.size);
    return bytes;
  }

  @SuppressLint("Range")
  public final Collection<Event> readEvents(Cursor cursor) {
    // Null, not an empty collection, signals that there are no rows, and getBySession passes that
    // null on.
    if (cursor == null || cursor.getCount() == 0) {
      log.log('d', "No result returned from query");
      return null;
    }
    final long start = System.currentTimeMillis();

    ArrayList<Event> events = new ArrayList<>();
    if (cursor.moveToFirst()) {
      do {
        try {
          int sessionIndex = cursor.getColumnIndex(EventDatabaseHelper.COLUMN_SESSION);
          String sessionName = cursor.getString(sessionIndex);
          int metadaIndex = cursor.getColumnIndex(EventDatabaseHelper.COLUMN_METADATA);
          byte[] metadata = cursor.getBlob(metadaIndex);
          int counterIndex = cursor.getColumnIndex(EventDatabaseHelper.COLUMN_COUNTER);
          int counter = cursor.getInt(counterIndex);

          int snapshotIndex = cursor.getColumnIndex(EventDatabaseHelper.COLUMN_SNAPSHOT);
          byte[] snapshotBytes = cursor.getBlob(snapshotIndex);
          PayloadKey payload = null;
          if (snapshotBytes != null) {
            // The stored snapshot was trimmed when written, so its full length becomes the payload
            // size.
            payload = new PayloadKey(snapshotBytes, snapshotBytes.length);
          }

          int compressedAttrsIdx = cursor.getColumnIndex(EventDatabaseHelper.COLUMN_ATTRS);
          String jsonAttributes = cursor.getString(compressedAttrsIdx);

          // A parse failure skips only this row; other exceptions, such as a failed cast or
          // unboxing a missing event code, are not caught here and end the read.
          Map<String, Object> map = JsonUtils.parseJson(jsonAttributes);

          int eventCode = (Integer) map.get(EventDatabaseHelper.KEY_EVENT);
          EventType event = EventType.byCode.get(eventCode);
          String group_id = (String) map.get(EventDatabaseHelper.KEY_STORAGE);
          String correlationId = (String) map.get(EventDatabaseHelper.KEY_CORRELATION_UUID);
          int numEventsInBatch = 0;
          // Rows without a batch count read as 0.
          if (map.containsKey(EventDatabaseHelper.KEY_NUM_EVENTS_IN_BATCH)) {
            numEventsInBatch = (Integer) map.get(EventDatabaseHelper.KEY_NUM_EVENTS_IN_BATCH);
          }

          String groupKey = (String) map.get(EventDatabaseHelper.KEY_GROUP_KEY);


          events.add(
              new EventImpl(sessionName,
                  event,
                  metadata,
                  payload,
                  counter,
                  group_id,
                  correlationId,
                  groupKey,
                  numEventsInBatch));
        } catch (JSONException e) {
          log.logException('e', "Failed reading event attribute of persisted event error %s. this item will be lost.", e, e.getMessage());
        }
      } while (cursor.moveToNext());
    }
    final long ms = System.currentTimeMillis() - start;
    // Counts every row in the cursor, including rows skipped after a parse failure.
    log.log('d', "%d entries were fetched from the database which took %d milliseconds",
        cursor.getCount(),
        ms);
    closeCursor(cursor);

    return events;
  }

  /**
   * fetch all events based on the given session.
   *
   * @param limit the maximum amount of entries to read, or Integer.MAX_VALUE to read all.
   */
  public Collection<Event> getBySession(String session, int limit) {
    log.log('d', "On getBySession for session : %s, limit : %d", session, limit);
    Cursor cursor = null;
    try {
      SQLiteDatabase sqlDb = readableDatabase();
      // Distinct rows of one session, ordered by counter; any limit other than Integer.MAX_VALUE
      // becomes a LIMIT clause in string form.
      cursor = sqlDb.query(true,
          TABLE,
          new String[] {
              COLUMN_SESSION,
              COLUMN_COUNTER,
              COLUMN_METADATA,
              COLUMN_ATTRS,
              COLUMN_SNAPSHOT
          },//
          COLUMN_SESSION + "=?", //
          new String[] {session},// bindArgs
          null,// group by
          null,// having
          COLUMN_COUNTER,// order by
          limit != Integer.MAX_VALUE ? String.valueOf(limit) : null);// limit

      // readEvents reads every row and closes the cursor before the finally block closes the
      // database, so the returned events do not depend on the connection.
      return readEvents(cursor);
    } catch (SQLException e) {
      log.log('e', "Exception %s when trying to query db using session %s", e.getMessage(), session);
      // A query error returns null, the same as an empty session, so callers cannot tell the two
      // apart.
      return null;
    } finally {
      closeDatabase();
    }
  }

  public final void closeCursor(Cursor cursor) {
    if (!cursor.isClosed()) {
      cursor.close();
    }
  }

  public boolean deleteEvents(Iterable<Event> events) {
    // Groups counters by session so that one DELETE runs per session; (s1,3), (s1,4), (s2,7) give
    // "session=? AND counter IN (? ,?)" with args s1, 3, 4, plus a second delete with s2, 7.
    HashMap<String, List<Integer>> eventsToDelete = new HashMap<>();
    for (Event event : events) {
      String session = event.getSessionKey();
      List<Integer> counters = eventsToDelete.get(session);
      if (counters == null) {
        counters = new ArrayList<>();
        eventsToDelete.put(session, counters);
      }
      counters.add(event.getEventNumber());
    }
    boolean succeed = true;
    for (Map.Entry<String, List<Integer>> bulk : eventsToDelete.entrySet()) {
      try {
        SQLiteDatabase sqlDb = writableDatabase();
        int affectedRows = sqlDb.delete(TABLE,
            COLUMN_SESSION + "=? AND " +
                COLUMN_COUNTER +
                " IN (" + placeholders(bulk.getValue()) + ")",
            buildDeleteArgs(bulk.getKey(), bulk.getValue()));
        // A group that matched no rows, or that threw, marks the whole call failed, but the
        // remaining groups are still deleted.
        if (affectedRows < 1) {
          succeed = false;
        }
        log.log('d', "successfully deleted events: %s", events);
      } catch (SQLException e) {
        log.logException('e', "exception %s while deleting event %s from database", e, bulk);
        succeed = false;
      }
    }
    // Closed once after all groups, so the loop reuses the helper's cached connection.
    closeDatabase();
    return succeed;
  }

  public final SQLiteDatabase writableDatabase() {
    return helper.getWritableDatabase();
  }

  public final String[] buildDeleteArgs(String session, Collection<Integer> eventIds) {
    // Slot 0 holds the session, and the counters follow in iteration order, lining up with the
    // placeholders in the IN clause.
    String[] result = new String [eventIds.size() + 1];
    result[0] = session;
    int current = 1;
    for (Integer i : eventIds) {
      result[current] = i.toString();
      current++;
    }
    return result;
  }

  public final SQLiteDatabase readableDatabase() {
    return helper.getReadableDatabase();
  }

  public final void closeDatabase() {
    // Closing the helper closes its cached database; the next readableDatabase or writableDatabase
    // call reopens it.
    if (helper != null) {
      helper.close();
    }
  }

  public final long countEntries() {
    try {
      // Counts the rows of the whole table; -1 marks a failed query, and the database is closed
      // afterwards either way.
      return DatabaseUtils.queryNumEntries(readableDatabase(), TABLE);
    } catch (SQLException e) {
      log.log('e', "exception %s when querying size of database", e.getMessage());
      return -1;
    } finally {
      closeDatabase();
    }
  }
}
