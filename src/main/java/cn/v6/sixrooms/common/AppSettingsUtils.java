/*
 * Reads a boolean flag from the "appSettings" preferences file, treating any flag never stored as
 * true.
 */
package cn.v6.sixrooms.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettingsUtils {
    public static boolean getBooleanSetting(Context context, String settingName) {
        SharedPreferences preferences = context.getSharedPreferences("appSettings", Context.MODE_APPEND);
        return preferences.getBoolean(settingName, true);
    }
}
