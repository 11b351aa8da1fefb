/*
 * Defines the reports table that holds persisted events, keyed by session and counter and stamped
 * with a creation time, plus the JSON keys used in its attrs column. SQLiteOpenHelper calls
 * onCreate on first open and onUpgrade when the stored version is below DB_VERSION. Upgrading
 * drops the table and recreates it, discarding every stored event.
 */
package app.crypto;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.Logger;
import app.log.LoggerProvider;

public class EventDatabaseHelper extends SQLiteOpenHelper {

  public static final Logger log = LoggerProvider.createLogger(EventDatabaseHelper.class);
  public static final String DATABASE_NAME = "GB.db";
  public static final int DB_VERSION = 62;
  public static final String TABLE = "reports";
  public static final String COLUMN_SESSION = "session";
  public static final String COLUMN_COUNTER = "counter";
  public static final String COLUMN_METADATA = "metadata";
  public static final String COLUMN_ATTRS = "attrs";
  public static final String COLUMN_SNAPSHOT = "snapshot";
  public static final String COLUMN_DAY = "date";
  /**
   * The composite primary key makes a second row with the same session and counter fail to insert;
   * date defaults to SQLite's UTC text form 'YYYY-MM-DD HH:MM:SS', which sorts chronologically as
   * plain text.
   */
  public static final String CREATE_STATEMENT =
      "CREATE TABLE reports ( session TEXT,counter INTEGER,metadata BLOB,attrs TEXT,snapshot BLOB,date DATETIME DEFAULT CURRENT_TIMESTAMP,PRIMARY KEY ( session,counter ) )";
  /**
   * Keys of the JSON object that SqliteEventDatabase writes to and reads from the attrs column.
   */
  public static final String KEY_EVENT = "event";
  public static final String KEY_STORAGE = "storage";
  public static final String KEY_CORRELATION_UUID = "correlation_uuid";
  public static final String KEY_GROUP_KEY = "group_key";
  public static final String KEY_NUM_EVENTS_IN_BATCH = "num_events_in_batch";

  public EventDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DB_VERSION);
  }

  @Override public void onCreate(SQLiteDatabase db) {
    try {
      log.log('d', "On create database %s with create statement %s", DATABASE_NAME, CREATE_STATEMENT);
      db.execSQL(CREATE_STATEMENT);
    } catch (SQLException e) {
      log.logException('e', "Invalid sql statement", e);
    }
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    try {
      log.log('w', "On upgrade from %d to %d", oldVersion, newVersion);
      db.execSQL("DROP TABLE IF EXISTS " + TABLE);
      onCreate(db);
    } catch (SQLException e) {
      log.logException('e', "Invalid sql statement", e);
    }
  }
}
