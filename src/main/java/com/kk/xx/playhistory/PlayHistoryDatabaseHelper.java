/*
 * Singleton SQLite helper for the play_history table, one row per played file path with its play
 * time stored as text. HistoryUtils drives it: update or insert on each play, delete to trim,
 * getAllPlayHistory to rebuild its cached list, and delAllPlayHistory to clear everything. Rows
 * come back sorted by the _time text column descending, which is newest first only when the time
 * strings have the same number of digits.
 */
package com.kk.xx.playhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 *
 * MediaPlayer play history database.
 *
 */
public class PlayHistoryDatabaseHelper extends SQLiteOpenHelper {
    private static PlayHistoryDatabaseHelper mInstance;
    private final static String NAME = "playhistory";
    private final static String TABLE_NAME = "play_history";
    private final static int VERSION = 1;
    private String TABLE_NUM = "_num";
    private String TABLE_DATA = "_path";
    private String TABLE_TIME = "_time";

    private PlayHistoryDatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static PlayHistoryDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PlayHistoryDatabaseHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String sql = "CREATE TABLE " + TABLE_NAME
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_NUM
                + " text," + TABLE_DATA + " text," + TABLE_TIME + " text)";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAndCreateTable(db);
    }

    /**
     * A missing table makes the drop throw; the error is swallowed so onCreate still recreates it,
     * and existing history is discarded.
     */
    private void dropAndCreateTable(SQLiteDatabase db) {
        String sql = "drop table " + TABLE_NAME;
        try {
            db.execSQL(sql);
        } catch (Exception e) {

        }
        onCreate(db);
    }

    /**
     * No check for an existing row with the same path is made here; callers choose between insert
     * and update, as HistoryUtils does with contains.
     */
    public long insert(PlayHistory playHistory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TABLE_NUM, "-1");
        values.put(TABLE_DATA, playHistory.getPath());
        values.put(TABLE_TIME, playHistory.getTime());
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * Removes every row whose _path matches, so duplicate rows for one path all go at once.
     */
    public void delete(String path) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, TABLE_DATA + "=?", new String[] {
            path
        });
    }

    /**
     * Rows are matched by playHistory's own path, and every matching row gets its new time.
     */
    public void update(String path, PlayHistory playHistory) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TABLE_NUM, "-1");
        values.put(TABLE_DATA, playHistory.getPath());
        values.put(TABLE_TIME, playHistory.getTime());
        db.update(TABLE_NAME, values,
                TABLE_DATA + "=?", new String[] {
                    playHistory.getPath()
                });

    }

    /**
     * Returns an open cursor over all rows; the caller has to close it, as getAllPlayHistory does.
     */
    public Cursor select() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(TABLE_NAME, new String[] {
            "_id", TABLE_NUM, TABLE_DATA, TABLE_TIME
        }, null, null, null, null, "_time desc");
    }

    /**
     * Builds a fresh list on each call, in select's order; an empty table gives an empty list
     * rather than null.
     */
    public ArrayList<PlayHistory> getAllPlayHistory() {
        ArrayList<PlayHistory> ret = new ArrayList<PlayHistory>();
        Cursor cursor = select();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor
                        .getColumnIndex(TABLE_DATA));
                String time = cursor.getString(cursor.getColumnIndex(TABLE_TIME));
                ret.add(new PlayHistory(filePath, time));
            }
            cursor.close();
            cursor = null;
        }
        return ret;
    }

    public void delAllPlayHistory() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }
}
