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

    public static DownloadListDao getInstance(Context context) {

        if (instance == null) {
            instance = new DownloadListDao(context);
        }
        return instance;
    }

    private DownloadListDao(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    public final long insert(DownloadInfo apk) {
        ContentValues values = toContentValues(apk);
        return database.insert("downloadlist", null, values);
    }

    public final synchronized DownloadInfo findBy(String column, String value) {
        DownloadInfo result = null;
        try {
            Cursor query = database.query("downloadlist", null,
                    new StringBuilder().append(column).append("=?").toString(),
                    new String[] { value }, null, null, null);
            if (query.moveToNext()) {
                result = new DownloadInfo();
                result.setId(query.getInt(query.getColumnIndex("id")));
                result.setDownloadId(query.getString(query.getColumnIndex("downloadid")));
                result.setOrderId(query.getString(query.getColumnIndex("orderId")));
                result.setAdId(query.getString(query.getColumnIndex("adid")));
                result.setRequestId(query.getString(query.getColumnIndex("requestid")));
                result.setRequestBackData(query.getString(query.getColumnIndex("requestbackdata")));
                result.setResUrl(query.getString(query.getColumnIndex("resurl")));
                result.setPath(query.getString(query.getColumnIndex("path")));
                result.setStatus(query.getInt(query.getColumnIndex("status")));
                result.setAppKey(query.getString(query.getColumnIndex("appkey")));
                result.setUuid(query.getString(query.getColumnIndex("uuid")));
                result.setInitBackData(query.getString(query.getColumnIndex("initbackdata")));
                result.setChangeUrl(query.getString(query.getColumnIndex("changeUrl")));
                result.setAdActivateTrackerUrl(query.getString(query.getColumnIndex("adactivateTrackerUrl")));
                result.setDownloadedTrackerUrl(query.getString(query.getColumnIndex("downloadedTrackerUrl")));
                result.setPackageName(query.getString(query.getColumnIndex("packagename")));
            }
            query.close();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public final void deleteBy(String column, String value) {
        database.delete("downloadlist", new StringBuilder().append(column).append("=?")
                .toString(), new String[] { value });
    }

    public final void update(DownloadInfo apk) {
        ContentValues values = toContentValues(apk);
        database.update("downloadlist", values, "id=?", new String[] { String.valueOf(apk.getId()) });
    }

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
        values.put("packagename", packageName == null ? "" : packageName);
        return values;
    }
}
