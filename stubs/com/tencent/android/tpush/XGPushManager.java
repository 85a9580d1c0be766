/** Stand-in for Tencent XG push: there is no push server, so registering only logs. */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
	public static void registerPush(Context context) {
		Log.d("XGPushManager", "registerPush " + context.getPackageName());
	}
}
