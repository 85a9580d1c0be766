/*
 * Thin static wrappers that pass a tag and message straight to Android's Log at debug or info
 * level.
 */
package com.zenrimex.android.sdk.ads.selfmedia.util;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public class Logger {

	protected Logger() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
