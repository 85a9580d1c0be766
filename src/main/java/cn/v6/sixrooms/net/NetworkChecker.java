/*
 * Whether the device has a network connection.
 */
package cn.v6.sixrooms.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

	public static boolean isAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network (null) and a network that is not yet connected both count as
		// unavailable.
		return info != null && info.isConnected();
	}
}
