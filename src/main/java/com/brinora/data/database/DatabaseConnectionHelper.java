/*
 * Keeps the app's local SQLite store of login credentials, notifications, registration form values
 * and daily match photo paths, and offers read, write and cleanup operations on them. Every method
 * works through the shared public db handle. openDB fills it only when it is null, while
 * insertPhotoPath, deletePhotoPahts, getPhotoPaths, getDate and insertFast open their own handle,
 * close it and reset db to null, so methods that use db directly need openDB called again after
 * any of those. Notifications come in one at a time through insertNotificationData or as a batch
 * through insertFast, which tags rows with type 1 so later batches and cleanup can remove them as
 * a group. Registration values move between the static fields of Constants and one row per member
 * id through insertRegValues and getRegData.
 */
package com.brinora.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.brinora.data.model.NotificationModel;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseConnectionHelper extends SQLiteOpenHelper {
    /**
     * File name passed to SQLiteOpenHelper; every table below lives in this one database file.
     */
    public static final String MYDATABASE = "Community_Matrimony.db";
    public static final String TABLE_NOTIFICATION = "Notification_Details";
    public static final String TABLE_REG = "Reg_Details";
    public static final String TABLE_DAILYMATCHESPHOTOS = "Table_DailyMatchPhotos";
    /**
     * Group id of a notification; deleteSingle and updateReadStatus select rows by this column.
     */
    public static final String NGRPPID = "ngrpid";
    public static final String CLUBBED_STATUS = "clubbedstatus";
    public static final String DATE_ADDED = "dateadded";
    public static final String DATE_READ = "dateread";
    public static final String DATE_UPDATED = "dateupdated";
    public static final String NOTIFICATION_DETAILS = "notificationdetails";
    public static final String NOTIFICATION_TYPE = "notificationtype";
    public static final String CTA1_ACTION = "cta1_action";
    public static final String READ_STATUS = "readstatus";
    public static final String RECEIVERID = "receiverid";
    public static final String CTA2_ACTION = "cta2_action";
    public static final String SENDER_ID = "senderid";
    public static final String SENDER_NAME = "sendername";
    public static final String NOTIFY_ID = "notifyids";
    public static final String MESSAGE_ID = "message_id";
    /**
     * Row origin flag: insertFast writes 1 for every batch row, delete(false) removes rows equal
     * to 1, and getCount only counts rows equal to 0.
     */
    public static final String TYPE = "type";
    public static final String MESSAGE_TYPE = "messagetype";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers on the next
     * open.
     */
    public static final int VERSION = 4;

    public static final String MEMBER_ID = "member_id";


    public static final String COMMUNITY_ID = "community_id";
    public static final String GENDER = "gender";
    public static final String NAME = "name";
    public static final String MOTHER_TONGUE_KEY = "mother_tongue_key";
    public static final String RELIGION_KEY = "religion_key";
    public static final String DENOMINATION_KEY = "denomination_key";
    public static final String SUB_CASTE_KEY = "sub_caste_key";
    public static final String RELIGIOUS_VIS = "religious_visibility";
    public static final String GOTHRAM_VIS = "gothram_visibility";
    public static final String ETHIICITY_VIS = "ethinicity_visibility";
    public static final String CASTE_KEY = "caste_key";
    public static final String CASTE_MANDATORY = "caste_mandatory";
    public static final String CURRENCY_KEY = "currency_key";
    public static final String CURRENCY = "currency";
    public static final String WILLING_MARRY_MANDATORY = "willing_marry_mandotary";
    public static final String WILLING_MARRY_DB = "willing_marry_db";
    public static final String CRTIME = "crtime";
    public static final String SDE = "sde";
    public static final String SDS = "sds";
    public static final String SDSS = "sdss";
    public static final String RCF = "rcf";
    public static final String PASSCODE = "passcode";
    public static final String WILLING_MARRY = "willing_marry";

    /**
     * Shared handle used by most methods; it is null until openDB or a self-opening method sets
     * it, and is set back to null whenever a method closes it.
     */
    public SQLiteDatabase db;

    /**
     * Every column except id is NOT NULL, so a ContentValues or a bound statement that leaves one
     * out fails the insert.
     */
    public static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + "(" +
            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            NGRPPID + " Varchar(100) NOT NULL," +
            CLUBBED_STATUS + " INTEGER NOT NULL," +
            DATE_ADDED + " Varchar(20) NOT NULL," +
            DATE_READ + " Varchar(20) NOT NULL," +
            DATE_UPDATED + " Varchar(20) NOT NULL," +
            NOTIFICATION_DETAILS + " Varchar(1000) NOT NULL," +
            NOTIFICATION_TYPE + " Varchar(10) NOT NULL," +
            MESSAGE_TYPE + " Varchar(10) NOT NULL," +
            CTA1_ACTION + " Varchar(30) NOT NULL," +
            READ_STATUS + " INTEGER NOT NULL," +
            RECEIVERID + " Varchar(20) NOT NULL," +
            CTA2_ACTION + " Varchar(30) NOT NULL," +
            SENDER_ID + " Varchar NOT NULL," +
            SENDER_NAME + " Varchar(20) NOT NULL," +
            MESSAGE_ID + " Varchar NOT NULL," +
            NOTIFY_ID + " Varchar NOT NULL," +
            TYPE + " INTEGER NOT NULL);";

    /**
     * One row per registering member; insertRegValues fills every column, because all of them are
     * NOT NULL.
     */
    public static final String CREATE_TABLE_Reg = "CREATE TABLE IF NOT EXISTS " + TABLE_REG + "(" +
            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            MEMBER_ID + " Varchar(100) NOT NULL," +
            COMMUNITY_ID + " Varchar(100) NOT NULL," +
            GENDER + " Varchar(10) NOT NULL," +
            NAME + " Varchar(50) NOT NULL," +
            MOTHER_TONGUE_KEY + " Varchar(10) NOT NULL," +
            RELIGION_KEY + " Varchar(10) NOT NULL," +
            DENOMINATION_KEY + " Varchar(10) NOT NULL," +
            SUB_CASTE_KEY + " Varchar(10) NOT NULL," +
            RELIGIOUS_VIS + " Varchar(10) NOT NULL," +
            GOTHRAM_VIS + " Varchar(10) NOT NULL," +
            ETHIICITY_VIS + " Varchar(10) NOT NULL," +
            CASTE_KEY + " Varchar(10) NOT NULL," +
            CASTE_MANDATORY + " Varchar(10) NOT NULL," +
            CURRENCY_KEY + " Varchar(10) NOT NULL," +
            CURRENCY + " Varchar(10) NOT NULL," +
            WILLING_MARRY_MANDATORY + " Varchar(10) NOT NULL," +
            WILLING_MARRY_DB + " Varchar(10) NOT NULL," +
            CRTIME + " Varchar(30) NOT NULL," +
            SDE + " Varchar(10) NOT NULL," +
            SDS + " Varchar(10) NOT NULL," +
            SDSS + " Varchar(10) NOT NULL," +
            RCF + " Varchar(10) NOT NULL," +
            PASSCODE + " Varchar(50) NOT NULL," +
            WILLING_MARRY + " Varchar(10) NOT NULL);";

    /**
     * Holds a date next to a path string; getDate reads the date of the first row and
     * getPhotoPaths reads every path.
     */
    public static final String CREATE_TABLE_DAILYMATCHESPHOTOS = "CREATE TABLE IF NOT EXISTS " + TABLE_DAILYMATCHESPHOTOS + "(" +
            "Photo_Date" + " TEXT," +
            "Photo_Paths" + " Varchar(1000))";

    /**
     * Cursor shared by getNotifications and getRegData; each call replaces the previous one.
     */
    public Cursor cursor = null;

    /**
     * Only records the name and version; the file is created or upgraded later, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseConnectionHelper(Context context) {
        super(context, MYDATABASE, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Login_Details is created only here, on a fresh install, because onUpgrade does not
        // recreate it; its columns default to empty strings or '0'.
        String DatabaseTable = "create table IF NOT EXISTS Login_Details(Autoid INTEGER PRIMARY KEY," +
                "Matriid Varchar(200) not null default '',Password Varchar(50) not null default ''," +
                "Community_Id Varchar(20) not null default '0')";
        db.execSQL(DatabaseTable);
        db.execSQL(CREATE_TABLE_DAILYMATCHESPHOTOS);
        db.execSQL(CREATE_TABLE_NOTIFICATION);
        db.execSQL(CREATE_TABLE_Reg);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The CREATE statements use IF NOT EXISTS, so running them again on any upgrade adds
        // missing tables and leaves existing rows alone.
        if (newVersion > oldVersion) {
            db.execSQL(CREATE_TABLE_NOTIFICATION);
            db.execSQL(CREATE_TABLE_Reg);
        }
        // Databases created before version 3 lack the photo table, so only those get it; an
        // upgrade from 3 to 4 skips this step.
        if (oldVersion < 3){
            db.execSQL(CREATE_TABLE_DAILYMATCHESPHOTOS);
        }
    }

    /***
     * open the database
     */
    public void openDB() {
        // A second call with an open handle does nothing; if opening throws, the error is logged
        // and db stays null.
        if (db == null) {
            try {
                db = getWritableDatabase();
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }

    }

    /***
     * close the database
     */
    public void closeDB() {
        // Resetting db to null lets the next openDB obtain a fresh handle rather than keep a
        // closed one.
        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }
    }

    public void deletePhotoPahts() {
        // Writes the new handle into both the local variable and the shared field, then closes it,
        // so db is null afterwards.
        SQLiteDatabase dataBase = db = this.getWritableDatabase();
        try {
            // A null where clause removes every row in the photo table.
            dataBase.delete(TABLE_DAILYMATCHESPHOTOS, null, null);
            db.close();
            db = null;
        } catch (Exception e) {
        }
    }

    public void insertPhotoPath(String date, String photopahts) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            // The single insert runs inside a transaction; when setTransactionSuccessful is
            // skipped because of an exception, endTransaction rolls the insert back.
            db.beginTransaction();
            values.put("Photo_Date", date);
            values.put("Photo_Paths", photopahts);
            db.insert(TABLE_DAILYMATCHESPHOTOS, null, values);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            ExceptionTrack.getInstance().TrackLog(exception);
        } finally {
            // The finally block always ends the transaction before closing, since closing a
            // database with an open transaction is not allowed.
            db.endTransaction();
            db.close();
            db = null;
        }
    }

    /**
     * Uses the shared handle, so openDB must have run; the caller owns the returned cursor and
     * must close it.
     */
    public Cursor getUserCredentials() {
        return db.rawQuery("select * from Login_Details", null);
    }

    public Integer getCount() {
        // Counts rows with type 0 that are still unread, so rows that came through insertFast
        // (type 1) never count.
        Cursor cursor = db.query(TABLE_NOTIFICATION, null, TYPE + " = 0" + " AND " + READ_STATUS + " = 0", null, null, null, null);
        return cursor.getCount();
    }

    public void deleteSingle(String messageid) {
        // Matches on the ngrpid column, not on message_id, whatever the parameter is called.
        db.delete(TABLE_NOTIFICATION, NGRPPID + " = ?", new String[]{String.valueOf(messageid)});
    }

    public void delete(boolean fullyDeleted) {
        // true clears the whole notification table; false removes only the batch rows with type 1
        // and keeps rows added one at a time.
        if (fullyDeleted) {
            db.execSQL("delete from " + TABLE_NOTIFICATION);
        } else {
            db.delete(TABLE_NOTIFICATION, TYPE + " ='1'", null);
        }

    }

    public ArrayList<NotificationModel> getNotifications(Context context) {
        ArrayList<NotificationModel> notifylist = new ArrayList<>();
        try {
            // Opens a readable handle that stays in db and is not closed here, so callers can keep
            // using db afterwards.
            db = getReadableDatabase();
            // Newest first by dateadded; the column is text, so the order is a string comparison,
            // which matches numeric order only while the values have the same number of digits.
            cursor = db.query(TABLE_NOTIFICATION, null, null, null,
                    null, null, DATE_ADDED + " DESC");
            NotificationModel model;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            while (cursor.moveToNext()) {
                String ngrpid = cursor.getString(cursor.getColumnIndex(NGRPPID));
                int clubbedstatus = cursor.getInt(cursor.getColumnIndex(CLUBBED_STATUS));
                String dateadded = cursor.getString(cursor.getColumnIndex(DATE_ADDED));
                String dateread = cursor.getString(cursor.getColumnIndex(DATE_READ));
                String dateupdated = cursor.getString(cursor.getColumnIndex(DATE_UPDATED));
                String notificationdetails = cursor.getString(cursor.getColumnIndex(NOTIFICATION_DETAILS));
                String notificationtype = cursor.getString(cursor.getColumnIndex(NOTIFICATION_TYPE));
                String messagetype = cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE));
                String cta1_action = cursor.getString(cursor.getColumnIndex(CTA1_ACTION));
                int readstatus = cursor.getInt(cursor.getColumnIndex(READ_STATUS));
                String receiverid = cursor.getString(cursor.getColumnIndex(RECEIVERID));
                String cta2_action = cursor.getString(cursor.getColumnIndex(CTA2_ACTION));
                String sender_id = cursor.getString(cursor.getColumnIndex(SENDER_ID));
                String sendername = cursor.getString(cursor.getColumnIndex(SENDER_NAME));
                String notifyids = cursor.getString(cursor.getColumnIndex(NOTIFY_ID));
                int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                String messageId = cursor.getString(cursor.getColumnIndex(MESSAGE_ID));
                // dateadded is read as epoch milliseconds and formatted dd-MM-yyyy in the device
                // time zone; a non-numeric value throws here, the loop stops, and the list returns
                // with the rows read so far.
                long mills = Long.parseLong(cursor.getString(cursor.getColumnIndex(DATE_ADDED)));
                String stringDate = sdf.format(new Date(mills));

                model = new NotificationModel(ngrpid, clubbedstatus, dateadded, dateread, dateupdated, notificationdetails,
                        notificationtype, messagetype, cta1_action, readstatus, receiverid, cta2_action, sender_id, sendername, notifyids, type,
                        messageId, stringDate);


                // An empty dateadded string is not passed to getTimeGap, although the parse a few
                // lines above already runs on it.
                if (!cursor.getString(cursor.getColumnIndex(DATE_ADDED)).equalsIgnoreCase("")) {
                    CommonUtilities.getInstance().getTimeGap(context,
                            Long.parseLong(cursor.getString(cursor.getColumnIndex(DATE_ADDED))));
                }
                // Every model gets an empty title here, whatever its row holds.
                model.setTITLE("");
                notifylist.add(model);
            }
        } catch (Exception exception) {
            ExceptionTrack.getInstance().TrackLog(exception);
        }
        return notifylist;

    }

    /**
     * synchronized so two threads don't swap the shared db handle while one of them is still
     * reading.
     */
    public synchronized ArrayList<String> getPhotoPaths() {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM "
                    + TABLE_DAILYMATCHESPHOTOS, null);
            // moveToFirst returns false on an empty table, so the list comes back empty instead of
            // failing.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(cursor.getString(cursor.getColumnIndex("Photo_Paths")));
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            ExceptionTrack.getInstance().TrackLog(exception);
        } finally {
            // Closes the cursor and the handle even when reading fails, so db is always null after
            // this call.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
                db = null;
            }
        }

        return arrayList;
    }

    /**
     * Returns the date of the first row the query gives back, or an empty string when the table is
     * empty or the read fails.
     */
    public String getDate() {
        Cursor cursor = null;
        String date = "";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("SELECT " + "Photo_Date" + " FROM "
                    + TABLE_DAILYMATCHESPHOTOS, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                date = cursor.getString(cursor.getColumnIndex("Photo_Date"));
            }
        } catch (Exception exception) {
            ExceptionTrack.getInstance().TrackLog(exception);
        } finally {
            // The handle is closed only when a cursor was obtained; if getReadableDatabase threw,
            // db keeps its earlier value.
            if (cursor != null) {
                cursor.close();
                db.close();
                db = null;
            }
        }

        return date;
    }


    /**
     * Marks notifications read and returns the list rebuilt by getNotifications, so the caller
     * gets the new state in one call. Uses the shared handle, which must already be open.
     */
    public ArrayList<NotificationModel> updateReadStatus(Context context, String notifyids, String details, String msg_type, String sender_ids) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(READ_STATUS, 1);
            // DATE_READ gets the current time in milliseconds, so it is in the same unit that
            // getNotifications expects for dateadded.
            cv.put(DATE_READ, System.currentTimeMillis());
            // An empty details string leaves the stored details as they are; a null one throws,
            // the error is logged, and the list is still returned.
            if (!details.equalsIgnoreCase("")) {
                cv.put(NOTIFICATION_DETAILS, details);
            }
            // An empty id marks every unread row read at once; otherwise only rows whose ngrpid
            // equals notifyids are updated.
            if (notifyids.equalsIgnoreCase(""))
                db.update(TABLE_NOTIFICATION, cv, READ_STATUS + " = 0", null);
            else
                db.update(TABLE_NOTIFICATION, cv, NGRPPID + " = ?", new String[]{notifyids});
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return getNotifications(context);

    }

    public void insertFast(JSONArray jsonArray) {
        try {
            // INSERT OR REPLACE with positional placeholders: the ? marks are filled in the order
            // of the column list, so the bind indexes below must match that order.
            String sql = "INSERT OR REPLACE INTO " + TABLE_NOTIFICATION + " (" +
                    NGRPPID + "," +
                    CLUBBED_STATUS + "," +
                    DATE_ADDED + "," +
                    DATE_READ + "," +
                    DATE_UPDATED + "," +
                    NOTIFICATION_DETAILS + "," +
                    NOTIFICATION_TYPE + "," +
                    MESSAGE_TYPE + "," +
                    CTA1_ACTION + "," +
                    READ_STATUS + "," +
                    RECEIVERID + "," +
                    CTA2_ACTION + "," +
                    SENDER_ID + "," +
                    SENDER_NAME + "," +
                    MESSAGE_ID + "," +
                    NOTIFY_ID + "," +
                    TYPE + ")" +
                    " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

            db = this.getWritableDatabase();

            // A non-exclusive transaction lets readers go on while the batch is written; the
            // earlier delete and all the inserts commit or roll back together.
            db.beginTransactionNonExclusive();
            SQLiteStatement stmt = null;
            try {

                // Removes the previous batch (type 1) inside the same transaction, so the table
                // ends up holding only this batch plus the rows added one at a time.
                delete(false);

                stmt = db.compileStatement(sql);

                // A missing key or wrong type in any object throws JSONException; the transaction
                // then ends without success, every insert and the delete roll back, and the error
                // is logged.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    stmt.bindString(1, object.getString("ngrpid"));

                    stmt.bindLong(2, object.getInt("clubbedstatus"));

                    stmt.bindString(3, object.getString("dateadded"));

                    stmt.bindString(4, object.getString("dateread"));

                    stmt.bindString(5, object.getString("dateupdated"));

                    stmt.bindString(6, object.getString("notificationdetails"));

                    stmt.bindString(7, object.getString("msg_type"));

                    stmt.bindString(8, object.getString("notificationtype"));

                    stmt.bindString(9, object.getString("primaryaction"));

                    stmt.bindLong(10, object.getInt("readstatus"));

                    stmt.bindString(11, object.getString("receiverid"));

                    stmt.bindString(12, object.getString("secondaryaction"));

                    stmt.bindString(13, object.getString("senderid"));

                    stmt.bindString(14, object.getString("sendername"));

                    stmt.bindString(15, object.getString("message_id"));

                    stmt.bindString(16, object.getString("notifyids"));
                    // Tags every batch row as type 1 so the next insertFast, delete(false) or
                    // deleteOldData can find and remove it.
                    stmt.bindLong(17, 1);
                    stmt.execute();
                    // Clearing the bindings keeps values from one object from being reused by the
                    // next one.
                    stmt.clearBindings();
                }
                db.setTransactionSuccessful();
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
                db.endTransaction();
            }
            // Closed only when the transaction finished without an exception; on failure the
            // handle is left open and db keeps it.
            db.close();
            db = null;
        } catch (Exception exception) {
            ExceptionTrack.getInstance().TrackLog(exception);
        }
    }

    /**
     * Uses the shared handle, so openDB must have run; the map must hold every NOT NULL column for
     * the insert to succeed.
     */
    public void insertNotificationData(ContentValues contentValues) {
        // Type "6" notifications are merged: if one was added in the last 24 hours, all type 6
        // rows are overwritten with the new values instead of adding a row.
        if (contentValues.getAsString("notificationtype").equalsIgnoreCase("6")) {
            // The 24-hour window compares dateadded with strftime('%s'), which gives epoch
            // seconds.
            Cursor cursor = db.query(TABLE_NOTIFICATION, null, NOTIFICATION_TYPE + " = 6 AND " + DATE_ADDED + ">= strftime('%s', datetime('now', '-24 hours'))", null, null, null, null);
            if (cursor.getCount() == 0) {
                db.insert(TABLE_NOTIFICATION, null, contentValues);
            } else db.update(TABLE_NOTIFICATION, contentValues, NOTIFICATION_TYPE + " = 6 ", null);

        } else db.insert(TABLE_NOTIFICATION, null, contentValues);

    }

    /**
     * Stores credentials only while Login_Details is empty, so the first set saved stays until the
     * table is cleared.
     */
    public void insertLoginCredentials(String memberId, String password, String community) {

        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Login_Details", null);

        // COUNT(*) always returns one row, so moveToFirst succeeds and column 0 holds the row
        // count.
        if (cursor.moveToFirst() && cursor.getInt(0) == 0) {

            String INSERT_LOGIN_ONSITE = "insert into Login_Details(Matriid,Password,Community_Id)"
                    + "values(?,?,?)";
            // String.valueOf turns a null argument into the text "null", so the NOT NULL columns
            // still accept the insert.
            db.execSQL(INSERT_LOGIN_ONSITE, new Object[]{String.valueOf(memberId),
                    String.valueOf(password), String.valueOf(community)});
        }
        cursor.close();

    }

    public void deleteReg(Context context) {
        db.delete(TABLE_REG, null, null);
        // Besides clearing the table, stores "0" in the preference file under the key read from
        // the reg_page string resource.
        SharedPreferenceDataNew.sharedDataContextFile(context).savePref_file_value(context.getString(R.string.reg_page),"0");
    }

    /**
     * Upsert keyed on Constants.memberID: the same set of values is written, inserted when no row
     * has that member id and updated in place when one does.
     */
    public void insertRegValues() {
        ContentValues values = new ContentValues();
        if (db.query(TABLE_REG, null, MEMBER_ID + " = ?", new String[]{String.valueOf(Constants.memberID)}, null, null, null).getCount() == 0) {
            // Community key and name are joined with "~", for example key 5 and name Abc become
            // "5~Abc"; getRegData splits them again.
            values.put(COMMUNITY_ID, Constants.regCommunityKey + "~" + Constants.regCommunity);
            values.put(GENDER, Constants.regGender);
            values.put(NAME, Constants.regName);
            values.put(MOTHER_TONGUE_KEY, Constants.regMotherTongueKey);
            values.put(RELIGION_KEY, Constants.regReligionKey);
            values.put(DENOMINATION_KEY, Constants.regDenominationKey);
            values.put(SUB_CASTE_KEY, Constants.regSubCasteKey);
            values.put(RELIGIOUS_VIS, Constants.religiousVisiblility);
            values.put(GOTHRAM_VIS, Constants.gothramVisiblility);
            values.put(ETHIICITY_VIS, Constants.ethinicityVisiblility);
            values.put(MEMBER_ID, Constants.memberID);
            values.put(WILLING_MARRY, Constants.regWillingToMarriKey);
            values.put(CASTE_KEY, Constants.regCasteKey);
            values.put(CASTE_MANDATORY, Constants.regCasteMandatory);
            values.put(CURRENCY_KEY, Constants.regCurrencyKey);
            values.put(CURRENCY, Constants.regCurrency);
            values.put(WILLING_MARRY_DB, Constants.regWillingMarriDBFiled);
            values.put(WILLING_MARRY_MANDATORY, Constants.regWillingToMarriMandotary);
            values.put(CRTIME, Constants.CRTIME);
            values.put(SDE, Constants.SDE);
            values.put(SDS, Constants.SDS);
            values.put(SDSS, Constants.SDSS);
            values.put(RCF, Constants.RCF);
            values.put(PASSCODE, Constants.regPasscode);
            db.insert(TABLE_REG, null, values);
        } else {
            values.put(COMMUNITY_ID, Constants.regCommunityKey + "~" + Constants.regCommunity);
            values.put(GENDER, Constants.regGender);
            values.put(NAME, Constants.regName);
            values.put(MOTHER_TONGUE_KEY, Constants.regMotherTongueKey);
            values.put(RELIGION_KEY, Constants.regReligionKey);
            values.put(DENOMINATION_KEY, Constants.regDenominationKey);
            values.put(SUB_CASTE_KEY, Constants.regSubCasteKey);
            values.put(RELIGIOUS_VIS, Constants.religiousVisiblility);
            values.put(GOTHRAM_VIS, Constants.gothramVisiblility);
            values.put(ETHIICITY_VIS, Constants.ethinicityVisiblility);
            values.put(MEMBER_ID, Constants.memberID);
            values.put(WILLING_MARRY, Constants.regWillingToMarriKey);
            values.put(CASTE_KEY, Constants.regCasteKey);
            values.put(CASTE_MANDATORY, Constants.regCasteMandatory);
            values.put(CURRENCY_KEY, Constants.regCurrencyKey);
            values.put(CURRENCY, Constants.regCurrency);
            values.put(WILLING_MARRY_DB, Constants.regWillingMarriDBFiled);
            values.put(WILLING_MARRY_MANDATORY, Constants.regWillingToMarriMandotary);
            values.put(CRTIME, Constants.CRTIME);
            values.put(SDE, Constants.SDE);
            values.put(SDS, Constants.SDS);
            values.put(SDSS, Constants.SDSS);
            values.put(RCF, Constants.RCF);
            values.put(PASSCODE, Constants.regPasscode);
            db.update(TABLE_REG, values, MEMBER_ID + " = ?", new String[]{String.valueOf(Constants.memberID)});
        }
    }

    public void deleteOldData() {

        // Removes rows older than seven days, comparing dateadded with the current time minus
        // seven days in epoch seconds.
        db.delete(TABLE_NOTIFICATION, DATE_ADDED + "<= " + "strftime('%s', datetime('now', '-7 day'))", null);
        // Type 6 rows are kept for one day instead of seven.
        db.delete(TABLE_NOTIFICATION, NOTIFICATION_TYPE + " = 6" + " AND " + DATE_ADDED + "<= " + "strftime('%s', datetime('now', '-1 day'))", null);
        // Last, removes every batch row of type 1 whatever its age.
        delete(false);
    }

    /**
     * Copies every Reg_Details row back into the static fields of Constants; with several rows,
     * the last row read decides the values.
     */
    public void getRegData(){
        try {
            db = this.getReadableDatabase();
            cursor = db.query(TABLE_REG, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String community_id = cursor.getString(cursor.getColumnIndex(COMMUNITY_ID));
                String[] communityArray = community_id.split("~");
                // Only a value with exactly one "~" updates the community fields; otherwise they
                // keep their earlier values, for example "5~Abc" sets key "5" and name "Abc".
                if (communityArray.length == 2){
                    Constants.regCommunityKey = communityArray[0];
                    Constants.regCommunity = communityArray[1];
                    Constants.COMMUNITYID = communityArray[0];
                }

                Constants.regGender = cursor.getString(cursor.getColumnIndex(GENDER));
                Constants.regName = cursor.getString(cursor.getColumnIndex(NAME));
                Constants.regMotherTongueKey = cursor.getString(cursor.getColumnIndex(MOTHER_TONGUE_KEY));
                Constants.regReligionKey = cursor.getString(cursor.getColumnIndex(RELIGION_KEY));
                Constants.regDenominationKey = cursor.getString(cursor.getColumnIndex(DENOMINATION_KEY));
                Constants.regSubCasteKey = cursor.getString(cursor.getColumnIndex(SUB_CASTE_KEY));
                // The visibility columns are parsed as integers; a non-numeric value throws, the
                // error is logged, and fields assigned before it in this row keep their new
                // values.
                Constants.religiousVisiblility = Integer.parseInt(cursor.getString(cursor.getColumnIndex(RELIGIOUS_VIS)));
                Constants.gothramVisiblility = Integer.parseInt(cursor.getString(cursor.getColumnIndex(GOTHRAM_VIS)));
                Constants.ethinicityVisiblility = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ETHIICITY_VIS)));
                Constants.memberID = cursor.getString(cursor.getColumnIndex(MEMBER_ID));
                Constants.regWillingToMarriKey = cursor.getString(cursor.getColumnIndex(WILLING_MARRY));
                Constants.regCasteKey = cursor.getString(cursor.getColumnIndex(CASTE_KEY));
                Constants.regCasteMandatory = cursor.getString(cursor.getColumnIndex(CASTE_MANDATORY));
                Constants.regCurrencyKey = cursor.getString(cursor.getColumnIndex(CURRENCY_KEY));
                Constants.regCurrency = cursor.getString(cursor.getColumnIndex(CURRENCY));
                Constants.regWillingMarriDBFiled = cursor.getString(cursor.getColumnIndex(WILLING_MARRY_DB));
                Constants.regWillingToMarriMandotary = cursor.getString(cursor.getColumnIndex(WILLING_MARRY_MANDATORY));
                Constants.CRTIME = cursor.getString(cursor.getColumnIndex(CRTIME));
                Constants.SDE = cursor.getString(cursor.getColumnIndex(SDE));
                Constants.SDS = cursor.getString(cursor.getColumnIndex(SDS));
                Constants.SDSS = cursor.getString(cursor.getColumnIndex(SDSS));
                Constants.RCF = cursor.getString(cursor.getColumnIndex(RCF));
                Constants.regPasscode = cursor.getString(cursor.getColumnIndex(PASSCODE));
                // MATRIID receives the same member id as memberID.
                Constants.MATRIID = cursor.getString(cursor.getColumnIndex(MEMBER_ID));
            }
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

}
