/*
 * Short toasts on the SDK's application context (V6Coop.mContext).
 */
package cn.v6.sixrooms.common;

import android.widget.Toast;

import cn.v6.sdk.sixrooms.coop.V6Coop;

public class ToastUtil {

	public static void showToast(String text) {
		Toast.makeText(V6Coop.mContext, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToastRes(int resId) {
		showToast(V6Coop.mContext.getString(resId));
	}
}
