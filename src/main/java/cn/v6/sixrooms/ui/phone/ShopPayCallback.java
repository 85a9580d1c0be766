/*
 * Handles a shop purchase result: success calls onBuySuccess and reloads user info with the
 * session ID, while a content reply or an error hides loading and shows a dialog. Reply code 105
 * opens a recharge dialog whose confirm button ShopRechargeListener handles. Other codes go to
 * handleErrorResult.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.engine.ShopCallback;

class ShopPayCallback implements ShopCallback {
	final ShopActivity activity;


	ShopPayCallback(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String buyState) {
		activity.onBuySuccess();
		activity.userInfoEngine.getUserInfo(SessionUtils.getSessionId(activity), "");
	}

	@Override
	public void onContent(String flag, String msg) {
		activity.hideLoading();
		if ("105".equals(flag)) {
			DialogFactory dialogFactory = new DialogFactory(activity);
			String title = activity.getResources().getString(R.string.tip_show_tip_title);
			String guardNow = activity.getResources().getString(R.string.guard_charge_now);

			// msg becomes the dialog message, and the buttons are shop_dialog_cancel and
			// guard_charge_now.
			dialogFactory.createDialogWithButtons(1, title, msg,
					activity.getResources().getString(R.string.shop_dialog_cancel), guardNow, new ShopRechargeListener(this)).show();
		} else {
			activity.handleErrorResult(flag, msg, activity);
		}
	}

	@Override
	public void onError(int errCode) {
		activity.hideLoading();
		new DialogFactory(activity).createTipDialog(activity.getErrorMessage(errCode)).show();

	}
}
