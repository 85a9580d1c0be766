/*
 * Erases every entry in the "share_data" preferences file, saving through SharedPreferencesCompat
 * so apply is used where available.
 */
package cn.v6.sixrooms.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
   public static void clearSharedData(Context context){
       SharedPreferences sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
       SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
       sharedPreferencesEditor.clear();
       SharedPreferencesCompat.applyOrCommit(sharedPreferencesEditor);
   }
}
