/*
 * Stores a list of file paths in the SQLite table HISTORY, where each row holds an autoincrement
 * _id, a _num text value and the _path text. Callers share the single instance returned by
 * getInstance. insert, delete, update and delAll write rows, while select and getAllPath read them
 * in _id order. updateAllPath replaces the whole list by clearing the table and then inserting
 * each file's absolute path.
 */
package com.kk.filescanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class VideoDatabaseHelper extends SQLiteOpenHelper {
	private static final String NAME = "video_history_db";
	private static final String TABLE_NAME = "HISTORY";
	private static final int VERSION = 1;
	private String TABLE_NUM = "_num";
	private String TABLE_DATA = "_path";

	/**
	 * Created lazily by getInstance without any locking; the helper keeps the first Context passed
	 * to it.
	 */
	private static VideoDatabaseHelper mInstance = null;

	private VideoDatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	public static VideoDatabaseHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VideoDatabaseHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates three columns: _id as an autoincrementing primary key, then _num and _path as
		// text; a failure is only printed, so the table can be left missing.
		String sql = "CREATE TABLE " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_NUM
				+ " text," + TABLE_DATA + " text)";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every version change drops HISTORY and recreates it empty, so stored paths do not
		// survive an upgrade.
		dropAndCreateTable(db);
	}

	private void dropAndCreateTable(SQLiteDatabase db) {
		String sql = "drop table HISTORY";
		// A failed drop, for example when the table does not exist, is ignored so that onCreate
		// still runs.
		try {
			db.execSQL(sql);
		} catch (Exception e) {

		}
		onCreate(db);
	}

	/**
	 * 向HISTORY表中插入一条数据
	 * 
	 * @param num
	 * @param data
	 * @return 插入数据的行id
	 */
	public long insert(String num, String data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_NUM, num);
        contentValues.put(TABLE_DATA, data);
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        return db.insert(TABLE_NAME, null, contentValues);
    }

	/**
	 * 删除HISTORY表中的一条数据
	 * 
	 * @param path
	 */
	public void delete(String path) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row whose _path equals path, so all duplicates of that path are deleted
        // together.
        db.delete(TABLE_NAME, TABLE_DATA + "=?", new String[] { path });
    }

	/**
	 * 更新HISTORY表中的一条数据
	 * 
	 * @param _id
	 * @param num
	 * @param data
	 */
	public void update(String _id, String num, String data) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(TABLE_NUM, num);
		contentValues.put(TABLE_DATA, data);
		// Matches the row by _id, passed as a string argument; nothing changes when no row has
		// that id.
		db.update(TABLE_NAME, contentValues, "_id=?", new String[] { _id });
	}

	/**
	 * 获取HISTORY表中所有数据
	 */
	public Cursor select() {
		// The caller owns the returned cursor and must close it, as getAllPath does.
		SQLiteDatabase db = getReadableDatabase();
		return db.query(TABLE_NAME, new String[] { "_id", TABLE_NUM, TABLE_DATA }, null, null, null, null,
				"_id asc");
	}

	public ArrayList<String> getAllPath() {
        ArrayList<String> ret = new ArrayList<String>();
        Cursor cursor = select();
        if (cursor != null) {
            // Rows arrive in ascending _id, which is insertion order; an empty table gives an
            // empty list.
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(TABLE_DATA));
                ret.add(path);
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * 删除HISTORY表中的所有数据
     */
    public void delAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }
    
    /**
     * Each insert commits separately because no transaction wraps the loop; an empty list leaves
     * the table empty, and every row gets the fixed _num value "111".
     */
    public void updateAllPath(ArrayList<File> arrayList) {
        delAll();
        for (int i = 0; i < arrayList.size(); i++) {
            String path = arrayList.get(i).getAbsolutePath();
            insert("111", path);
        }
    }
    
}
