/** Stand-in for Tencent MTA analytics: events are written to the log, nothing is sent. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Properties;

public class StatService {
	public static void trackCustomEvent(Context context, String event, String... args) {
		Log.d("StatService", event + " " + Arrays.toString(args));
	}

	public static void trackCustomKVEvent(Context context, String event, Properties properties) {
		Log.d("StatService", event + " " + properties);
	}
}
