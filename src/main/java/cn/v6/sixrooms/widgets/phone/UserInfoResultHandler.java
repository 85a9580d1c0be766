/*
 * Receives the user-info result requested by GiftDialog. A non-null user is stored globally and
 * its coin count is written to the dialog. Errors are passed to the activity, either as a toast
 * for a numeric code or through the dialog's error handler for a result and message.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.callback.UserInfoCallback;

class UserInfoResultHandler implements UserInfoCallback {

	final GiftDialog dialog;

	UserInfoResultHandler(GiftDialog giftdialog) {
		dialog = giftdialog;
	}

	@Override
	public void handleInfo(UserBean bean) {
		if (bean != null) {
			UserManager.setUserBean(bean);
			// The suffix here is only "个", while GiftDialog's setters use "个六币".
			String newText = String.valueOf(bean.getCoin6()) + "个";
			dialog.coinText.setText(newText);
		}
	}

	@Override
	public void error(int errorCode) {
		dialog.activity.showErrorToast(errorCode);
	}

	@Override
	public void handleErrorInfo(String result, String error) {
		dialog.handleError(result, error);
	}
}
