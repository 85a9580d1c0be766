/*
 * The gift dialog's recharge link opens the recharge screen V6Coop names.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.v6.sdk.sixrooms.coop.V6Coop;

class RechargeTouchListener implements View.OnTouchListener {

	final GiftDialog dialog;

	RechargeTouchListener(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			String className = V6Coop.getUserCoopPaySDK() ? "cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity"
					: "cn.v6.sixrooms.pay.ui.activity.RechargeActivity";
			try {
				dialog.activity.startActivity(new Intent(dialog.activity, Class.forName(className)));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
