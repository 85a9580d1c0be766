/*
 * Confirm handler for the shop's recharge dialog: it opens the recharge activity chosen by
 * V6Coop.getUserCoopPaySDK.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.common.DialogCallback;

class ShopRechargeListener implements DialogCallback {
	final ShopPayCallback owner;


	ShopRechargeListener(ShopPayCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onPositive(int which) {
		String className = V6Coop.getUserCoopPaySDK()?
				"cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity":"cn.v6.sixrooms.pay.ui.activity.RechargeActivity";
		// Loading by name means only the chosen class must exist; if it is missing, the error is
		// printed and nothing opens.
		try {
			owner.activity.startActivity(new Intent(owner.activity, Class.forName(className)));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onNegative(int which) {
	}
}
