package com.tencent.stat;

import android.util.Log;

/** Stand-in for Tencent MTA analytics' configuration: nothing is sent, so the flag is only logged. */
public class StatConfig {
	public static void setDebugEnable(boolean enable) {
		Log.d("StatConfig", "debug " + enable);
	}
}
