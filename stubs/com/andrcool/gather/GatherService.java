package com.andrcool.gather;

import android.content.Context;
import android.util.Log;

/** Stand-in for the andrcool gather SDK: nothing is gathered or sent, starting only logs. */
public class GatherService {
	public static void startGather(Context context) {
		Log.d("GatherService", "startGather " + context.getPackageName());
	}
}
