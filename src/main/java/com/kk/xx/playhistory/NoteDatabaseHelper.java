/*
 * Singleton SQLite helper for a one-table store of text messages, so a message can be recorded and
 * later checked for an exact copy. Each row holds an autoincrement id, a _num column that insert
 * sets to "-1", and the text in _msg.
 */
package com.kk.xx.playhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteDatabaseHelper extends SQLiteOpenHelper {
	private static NoteDatabaseHelper mInstance;
	private final static String NAME = "notedb";
	private final static String TABLE_NAME = "notedb_table";
	private final static int VERSION = 1;
	private String TABLE_NUM = "_num";
	private String TABLE_DATA = "_msg";

	private NoteDatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	/**
	 * The first caller's Context builds the shared instance, and Contexts passed on later calls
	 * are ignored.
	 */
	public static NoteDatabaseHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NoteDatabaseHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql = "CREATE TABLE " + TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_NUM
				+ " text," + TABLE_DATA + " text)";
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
	 * Dropping throws when the table does not exist, and that error is swallowed so onCreate still
	 * runs; every stored row is lost on upgrade.
	 */
	private void dropAndCreateTable(SQLiteDatabase db) {
		String sql = "drop table " + TABLE_NAME;
		try {
			db.execSQL(sql);
		} catch (Exception e) {

		}
		onCreate(db);
	}

	public long insert(String data) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TABLE_NUM, "-1");
		values.put(TABLE_DATA, data);
		return db.insert(TABLE_NAME, null, values);
	}

	/**
	 * Exact-match query on _msg: the result is true as soon as one row matches, and the cursor is
	 * closed in either case.
	 */
	public boolean isHasMsg(String msg) {

		boolean ret = false;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, TABLE_DATA + "=?",
				new String[] { msg }, null, null, null);

		if (cursor != null && cursor.moveToNext()) {
			ret = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return ret;
	}

	/**
	 * Deletes every row but keeps the table, so later inserts need no recreation.
	 */
	public void delAll() {
		getWritableDatabase().delete(TABLE_NAME, null, null);
	}
}
