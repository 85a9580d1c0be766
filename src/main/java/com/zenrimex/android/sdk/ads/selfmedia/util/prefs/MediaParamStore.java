package com.zenrimex.android.sdk.ads.selfmedia.util.prefs;

import android.content.Context;

/**
 * The values the embedding app gives the ad SDK (media_appKey, media_uuid, media_initBackData), kept in its
 * preferences.
 */
public class MediaParamStore {

	private static final String PREFS_NAME = "zplayad_media";

	public static String getParam(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
