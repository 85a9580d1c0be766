/*
 * Opens the SQLite file for the ad SDK's download records. It keeps one shared helper per process
 * and creates the downloadlist table on first open.
 */
package com.zenrimex.android.sdk.ads.selfmedia.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad SDK's download records: the table downloadlist that DownloadListDao reads and writes.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    /**
     * Built from the application context, so the long-lived singleton never keeps an activity
     * alive; the lock keeps concurrent first calls from creating two helpers.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, "zplayad_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. SQLite assigns id, which insert
        // returns and AdUtil.startDownload stores into the DownloadInfo. The status column holds
        // the AdUtil STATUS values 0 to 2.
        db.execSQL("CREATE TABLE downloadlist (id INTEGER PRIMARY KEY AUTOINCREMENT, downloadid TEXT, orderId TEXT,"
                + " adid TEXT, requestid TEXT, requestbackdata TEXT, resurl TEXT, path TEXT, status INTEGER,"
                + " appkey TEXT, uuid TEXT, initbackdata TEXT, changeUrl TEXT, adactivateTrackerUrl TEXT,"
                + " downloadedTrackerUrl TEXT, packagename TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
