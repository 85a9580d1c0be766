/** Stand-in for Tencent MTA analytics' configuration: nothing is sent, so the flag is only logged. */
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
	public static void setDebugEnable(boolean enable) {
		Log.d("StatConfig", "debug " + enable);
	}
}
