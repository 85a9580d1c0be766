/*
 * Reports whether the active network is a connected Wi-Fi link; a missing ConnectivityManager or
 * no active network gives false.
 */
package com.kk.xx.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KKNetWorkUtil {

	/** 当前是否连着 Wi-Fi */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
