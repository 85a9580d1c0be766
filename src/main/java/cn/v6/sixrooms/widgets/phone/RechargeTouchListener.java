/*
 * A recharge link (the gift dialog's, the gift chooser's) opens the recharge screen V6Coop names.
 * The gift dialog closes while it runs and shows again as the room gets its result (request code 1).
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.v6.sdk.sixrooms.coop.V6Coop;

public class RechargeTouchListener implements View.OnTouchListener {

	final Context context;
	private GiftDialog giftDialog;

	RechargeTouchListener(GiftDialog giftdialog) {
		this(giftdialog.activity);
		this.giftDialog = giftdialog;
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
				Intent intent = new Intent(context, Class.forName(className));
				if (giftDialog != null) {
					giftDialog.activity.startActivityForResult(intent, 1);
					giftDialog.dismiss();
				} else {
					context.startActivity(intent);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
