/*
 * Stores and reads download records in the downloadlist table of one writable SQLite database,
 * opened through DatabaseHelper when the lazily created singleton is first built. insert and
 * update both build their values through toContentValues, so the column mapping for writes sits in
 * one place. findBy maps a row back into a DownloadInfo by column name. Lookups and deletes match
 * one column chosen by the caller against a bound value, while update matches on the record's id.
 */
package com.zenrimex.android.sdk.ads.selfmedia.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenrimex.android.sdk.ads.selfmedia.model.DownloadInfo;

/**
 * 已下载列表
 */
public final class DownloadListDao {

    private SQLiteDatabase database;

    private static DownloadListDao instance;

    /**
     * Builds the instance on the first call only; later calls return it and ignore their context.
     */
    public static DownloadListDao getInstance(Context context) {

        if (instance == null) {
            instance = new DownloadListDao(context);
        }
        return instance;
    }

    private DownloadListDao(Context context) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Returns the new row id; SQLiteDatabase.insert returns -1 when the insert fails.
     */
    public final long insert(DownloadInfo apk) {
        ContentValues values = toContentValues(apk);
        return database.insert("downloadlist", null, values);
    }

    /**
     * Reads only the first row whose column equals value; returns null when nothing matches or
     * when any exception occurs, such as an unknown column name.
     */
    public final synchronized DownloadInfo findBy(String column, String value) {
        DownloadInfo result = null;
        try {
            Cursor cursor = database.query("downloadlist", null,
                    new StringBuilder().append(column).append("=?").toString(),
                    new String[] { value }, null, null, null);
            if (cursor.moveToNext()) {
                result = new DownloadInfo();
                result.setId(cursor.getInt(cursor.getColumnIndex("id")));
                result.setDownloadId(cursor.getString(cursor.getColumnIndex("downloadid")));
                result.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
                result.setAdId(cursor.getString(cursor.getColumnIndex("adid")));
                result.setRequestId(cursor.getString(cursor.getColumnIndex("requestid")));
                result.setRequestBackData(cursor.getString(cursor.getColumnIndex("requestbackdata")));
                result.setResUrl(cursor.getString(cursor.getColumnIndex("resurl")));
                result.setPath(cursor.getString(cursor.getColumnIndex("path")));
                result.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                result.setAppKey(cursor.getString(cursor.getColumnIndex("appkey")));
                result.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                result.setInitBackData(cursor.getString(cursor.getColumnIndex("initbackdata")));
                result.setChangeUrl(cursor.getString(cursor.getColumnIndex("changeUrl")));
                result.setAdActivateTrackerUrl(cursor.getString(cursor.getColumnIndex("adactivateTrackerUrl")));
                result.setDownloadedTrackerUrl(cursor.getString(cursor.getColumnIndex("downloadedTrackerUrl")));
                result.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
            }
            cursor.close();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Removes every row whose column equals value, not just the first.
     */
    public final void deleteBy(String column, String value) {
        database.delete("downloadlist", new StringBuilder().append(column).append("=?")
                .toString(), new String[] { value });
    }

    /**
     * Matches on apk.getId(); toContentValues leaves id out, so the row keeps its id and every
     * other column is overwritten.
     */
    public final void update(DownloadInfo apk) {
        ContentValues values = toContentValues(apk);
        database.update("downloadlist", values, "id=?", new String[] { String.valueOf(apk.getId()) });
    }

    /**
     * Maps each column except id, which the database assigns on insert.
     */
    private static ContentValues toContentValues(DownloadInfo apk) {
        ContentValues values = new ContentValues();
        values.put("downloadid", apk.getDownloadId());
        values.put("orderId", apk.getOrderId());
        values.put("adid", apk.getAdId());
        values.put("requestid", apk.getRequestId());
        values.put("requestbackdata", apk.getRequestBackData());
        values.put("resurl", apk.getResUrl());
        values.put("path", apk.getPath());
        values.put("status", apk.getStatus());
        values.put("appkey", apk.getAppKey());
        values.put("uuid", apk.getUuid());
        values.put("initbackdata", apk.getInitBackData());
        values.put("changeUrl", apk.getChangeUrl());
        values.put("adactivateTrackerUrl", apk.getAdActivateTrackerUrl());
        values.put("downloadedTrackerUrl", apk.getDownloadedTrackerUrl());
        String packageName = apk.getPackageName();
        // A null package name is stored as an empty string.
        values.put("packagename", packageName == null ? "" : packageName);
        return values;
    }
}
