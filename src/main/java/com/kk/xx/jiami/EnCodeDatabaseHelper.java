/*
 * Keeps the paths of encrypted videos in the SQLite table en_code of database "encode", with the
 * same layout as the history table: _id, _num and _path. Callers share one instance from
 * getInstance. insert and update always write _num as "-1", and getAllEncodeList turns the rows
 * into EnCodeItem objects, skipping paths whose file no longer exists on disk.
 */
package com.kk.xx.jiami;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

/***
 *  记录加密视频的数据表操作
 */
public class EnCodeDatabaseHelper extends SQLiteOpenHelper {
	private static final String NAME = "encode";
	private static final String TABLE_NAME = "en_code";
	private static final int VERSION = 1;
	private String TABLE_NUM = "_num";
	private String TABLE_DATA = "_path"; //路径名字
	
	/**
	 * Created lazily without locking; the first Context passed is the one kept.
	 */
	private static EnCodeDatabaseHelper mInstance = null;
	
	private EnCodeDatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	public static EnCodeDatabaseHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new EnCodeDatabaseHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A failure is only printed, which can leave the table missing.
		String sql = "CREATE TABLE " + TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"+ TABLE_NUM + " text,"+ TABLE_DATA+ " text)";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops en_code and recreates it empty, so the records are lost on
		// upgrade.
		dropAndCreateTable(db);
	}
	
	private void dropAndCreateTable(SQLiteDatabase db) {
		String sql = "drop table en_code";
		try {
			// A failed drop is ignored so the table is still recreated.
			db.execSQL(sql);
		} catch (Exception e) {

		}
		onCreate(db);
	}
	
	/**
	 * 向en_code表中插入一条数据
	 * 
	 * @param enCodeItem
	 * @return 插入数据item的id（db中的）
	 */
	public long insert(EnCodeItem enCodeItem) {
	        SQLiteDatabase db = getWritableDatabase();

	        ContentValues contentValues = new ContentValues();
	        contentValues.put(TABLE_NUM, "-1");
	        contentValues.put(TABLE_DATA, enCodeItem.getPath());

	        // Returns the new row id, or -1 if SQLite could not insert it.
	        return db.insert(TABLE_NAME, null, contentValues);
	}
	
	/**
	 * 删除en_code表中的一条数据
	 * 
	 * @param pathName
	 */
	public void delete(String pathName){
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row whose _path equals pathName.
        db.delete(TABLE_NAME, "_path=?", new String[] { pathName });
    }
	
	/**
	 * 更新en_code表中的一条数据
	 * 
	 * @param path
	 * @param enCodeItem
	 */
	public void update(String path, EnCodeItem enCodeItem) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_NUM, "-1");
        contentValues.put(TABLE_DATA, enCodeItem.getPath());

        // Finds rows by their old path and rewrites _path to the item's path, so this doubles as a
        // rename of a record.
        db.update(TABLE_NAME, contentValues, TABLE_DATA + "=?", new String[] { path });
    }
	
	/**
	 * 获取en_code表中所有数据
	 */
	public Cursor select() {
        SQLiteDatabase db = getReadableDatabase();
        // Every row has _num "-1", so this ordering ties on all rows and SQLite leaves their
        // relative order unspecified.
        return db.query(TABLE_NAME, new String[] { "_id", TABLE_NUM, TABLE_DATA }, null, null, null, null,
        		TABLE_NUM+" desc");
    }
	
	/**
     * 返回所有的path列表数据
     * 
     * @return ArrayList<EnCodeItem>
     */
    public ArrayList<EnCodeItem> getAllEncodeList() {
        ArrayList<EnCodeItem> ret = new ArrayList<EnCodeItem>();
        Cursor cursor = select();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(TABLE_DATA));
                //加个判断，如果文件存在，我们将加入到列表，不存在就忽略掉
                if (new File(path).exists()) {
                    ret.add(new EnCodeItem(path));
                }
               
            }
            cursor.close();
        }
        return ret;
    }
    
    /**
     * 删除en_code表中的所有数据
     */
    public void delAllEncodeList() {
        SQLiteDatabase db = getWritableDatabase();
        // Empties en_code but keeps the table itself.
        db.delete(TABLE_NAME, null, null);
    }
	
}
