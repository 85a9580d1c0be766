/** Stand-in for the andrcool gather SDK: nothing is gathered or sent, starting only logs. */
package com.andrcool.gather;

import android.content.Context;
import android.util.Log;

public class GatherService {
	public static void startGather(Context context) {
		Log.d("GatherService", "startGather " + context.getPackageName());
	}
}
