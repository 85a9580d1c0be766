/*
 * Keeps one SQLite table of path strings, each with a second text column, and offers insert,
 * delete, update and read helpers over it. getInstance hands out one shared instance, and each
 * method opens the database through SQLiteOpenHelper when called. An upgrade drops and recreates
 * the table, so stored rows do not survive a version change. updateAllPath replaces the whole
 * contents with a given file list.
 */
package com.kk.filescanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created on first use; the Context passed on that first call is the one kept.
     */
    private static DatabaseHelper mInstance;

    private DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        if(mInstance == null) {
            mInstance  = new DatabaseHelper(context);
        }
        return mInstance;
    }

    /**
     * Column names; onCreate adds an autoincrement _id column alongside them.
     */
    private String TABLE_NUM = "_num";
    private String TABLE_DATA = "_path";
    private static final String NAME = "mydatabase";
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "HISTORY";

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // Produces: CREATE TABLE HISTORY(_id INTEGER PRIMARY KEY AUTOINCREMENT,_num text,_path
        // text).
        sb.append("CREATE TABLE ").append(TABLE_NAME).append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(TABLE_NUM).append(" text,")
                .append(TABLE_DATA).append(" text)");
        String sql = sb.toString();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * 删除原数据表并创建新表
     * 
     * @param db
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAndCreateTable(db);
    }

    private void dropAndCreateTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("drop table ").append(TABLE_NAME);
        String sql = sb.toString();
        try {
            // The drop throws when the table does not exist; the exception is ignored so onCreate
            // still runs.
            db.execSQL(sql);
        } catch (Exception e) {
            
        }
        onCreate(db);
    }

    /**
     * 
     * 向数据库中插入数据
     * 
     */
    public long insert(String num, String data) {
        SQLiteDatabase db = getWritableDatabase();
        // 生成ContentValues对象 //key:列名，value:想插入的值
        ContentValues cv = new ContentValues();
        cv.put(TABLE_NUM, num);
        cv.put(TABLE_DATA, data);
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return db.insert(TABLE_NAME, null, cv);
    }

    /**
     * 删除数据
     * 
     * @param data 要删除的数据的路径
     */
    public void delete(String data) {
        SQLiteDatabase db = getWritableDatabase();
        String where = TABLE_DATA + "=?";
        String[] whereValue = {data};
        // Matches the path string exactly, so every duplicate row with that path is removed.
        db.delete(TABLE_NAME, where, whereValue);
    }

    /**
     * 修改数据库中的数据
     */
    public void update(String rawId, String num, String data) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "_id=?";
        String[] whereValue = { rawId };

        ContentValues cv = new ContentValues();
        cv.put(TABLE_NUM, num);
        cv.put(TABLE_DATA, data);
        db.update(TABLE_NAME, cv, where, whereValue);
    }

    public Cursor select() {
        // Rows come newest first because _id grows with each insert. The caller owns the returned
        // cursor and must close it.
        SQLiteDatabase db = getReadableDatabase();
        // 第一个参数String：表名
        // 第二个参数String[]:要查询的列名
        // 第三个参数String：查询条件
        // 第四个参数String[]：查询条件的参数
        // 第五个参数String:对查询的结果进行分组
        // 第六个参数String：对分组的结果进行限制
        // 第七个参数String：对查询的结果进行排序
        return db.query(TABLE_NAME, new String[] { "_id", TABLE_NUM, TABLE_DATA }, null,
                null, null, null, "_id desc");
    }
    
    /**
     * Returns paths newest first, duplicates included; an empty table gives an empty list.
     */
    public ArrayList<String> getAllPath() {
        ArrayList<String> ret = new ArrayList<String>();
        Cursor c = select();
        if(c!=null){
            while(c.moveToNext()){
                String path = c.getString(c.getColumnIndex(TABLE_DATA));
                ret.add(path);
            }
            c.close();
        }
        return ret;
    }
    
    public void delAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }
    
    /**
     * Clears the table, then inserts each path with a fixed num value. Inserting in list order
     * means getAllPath later returns the list reversed, for example [a, b] comes back as [b, a].
     */
    public void updateAllPath(ArrayList<File> fileList) {
        delAll();
        for(int i = 0; i< fileList.size();i++) {
            File f = fileList.get(i);
            String path = f.getAbsolutePath();
            insert("111", path);
        }
    }

}
