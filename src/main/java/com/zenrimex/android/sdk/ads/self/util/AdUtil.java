package com.zenrimex.android.sdk.ads.self.util;

import android.app.Activity;

import com.zenrimex.android.sdk.ads.selfmedia.model.AdResponse;

/**
 * The full-screen ad's name for the ad SDK's helpers.
 */
public final class AdUtil extends com.zenrimex.android.sdk.ads.self.common.AdUtil {

	public static void downloadApk(Activity activity, AdResponse adResponse, boolean silent) {
		startDownload(activity, adResponse, silent);
	}
}
