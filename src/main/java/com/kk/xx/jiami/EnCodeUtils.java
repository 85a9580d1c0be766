/*
 * Static helpers that keep a cached copy of the encrypted-file list in step with en_code. Each
 * change goes through the EnCodeDatabaseHelper instance and then re-reads or resets the cached
 * list.
 */
package com.kk.xx.jiami;

import android.content.Context;

import java.util.ArrayList;

public class EnCodeUtils {

    //数据库里面的加密文件列表
	private static ArrayList<EnCodeItem> mEnCodeList = null;

    /**
     * 搜索数据库，取出所有的加密文件列表
     */
	public static ArrayList<EnCodeItem> getPlayEncodeItemList(Context context) {
	    // Always re-reads the database, so the cache and the return value reflect only paths whose
	    // files exist.
	    mEnCodeList = EnCodeDatabaseHelper.getInstance(context).getAllEncodeList();
	    return mEnCodeList;
	}

     /**
      * 先判断数据库里面是否已经有了包含当前的视频，没有，就插入
      * 然后获取最新的路径数据
      */
	public static void insertEnCodeItem(Context context, EnCodeItem enCodeItem) {
	    // contains relies on EnCodeItem.equals comparing paths; the list is reloaded only when a
	    // row was actually added.
	    if (!getPlayEncodeItemList(context).contains(enCodeItem)) {
	        EnCodeDatabaseHelper.getInstance(context).insert(enCodeItem);
	        mEnCodeList = EnCodeDatabaseHelper.getInstance(context).getAllEncodeList();
	    }
	}

	/**
	 * 
	 * @param context
	 * @param strFile 需要删除的路径
	 */
	 public static void delEnCodeItem(Context context, String strFile) {
	    	EnCodeDatabaseHelper.getInstance(context).delete(strFile);
	    	//上述执行完，获取最新的列表
	    	mEnCodeList = EnCodeDatabaseHelper.getInstance(context).getAllEncodeList();
	 }
	 
	 /**
	  * 用于清空原有表内数据
	  */
	 public static void cleanAllEnCodeItem(Context context){
		 EnCodeDatabaseHelper.getInstance(context).delAllEncodeList();
		 // Resets the cache to an empty list directly instead of querying the now-empty table.
		 mEnCodeList = new ArrayList<EnCodeItem>();
	 }
}
