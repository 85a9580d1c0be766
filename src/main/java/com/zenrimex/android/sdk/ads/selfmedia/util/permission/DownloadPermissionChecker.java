package com.zenrimex.android.sdk.ads.selfmedia.util.permission;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether an ad's APK may be downloaded without asking: only on Wi-Fi; on mobile data the user confirms first.
 */
public class DownloadPermissionChecker {

	protected DownloadPermissionChecker() {
	}

	public static boolean hasPermission(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
