/*
 * Gates Android logging behind static level fields; each method logs only when its own level field
 * is below zero.
 */
package cn.v6.sixrooms.common;

import android.util.Log;

 public class Logger {
	 //要直接控制程序有多少行输出,直接修改这些变量的值即可!
	 public static int levelVerbose = 5;
	 public static int levelDebug = 4;
	 public static int levelInfo = 3;
	 public static int levelWarn = 2;
	 public static int levelError = 1;
	 
	public static void debug(String tag, String msg) {
		// With the default positive values nothing is logged; setting a field below zero turns
		// that level on.
		if (levelDebug < 0) {
			Log.d(tag, msg);
		}
	 }
	 public static void info(String tag, String msg) {
		 if (levelInfo < 0) {
			 Log.i(tag, msg);
		 }
	 }
	 public static void warn(String tag, String msg) {
		 if (levelWarn < 0) {			
			Log.w(tag, msg);			
		 }
	 }
	public static void error(String tag, String msg) {
		if (levelError < 0) {
			Log.e(tag, msg);
		}
	}
}
