/*
 * A recharge link (the gift dialog's, the gift chooser's) opens the recharge screen V6Coop names.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.v6.sdk.sixrooms.coop.V6Coop;

public class RechargeTouchListener implements View.OnTouchListener {

	final Context context;

	RechargeTouchListener(GiftDialog giftdialog) {
		this(giftdialog.activity);
	}

	protected RechargeTouchListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			String className = V6Coop.getUserCoopPaySDK() ? "cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity"
					: "cn.v6.sixrooms.pay.ui.activity.RechargeActivity";
			try {
				context.startActivity(new Intent(context, Class.forName(className)));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
