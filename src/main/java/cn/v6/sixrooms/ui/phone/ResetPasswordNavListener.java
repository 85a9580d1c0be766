/*
 * The positive button closes both RetrieveNameOrPasswordActivity and ResetPasswordActivity through
 * ActivityStack. The negative button leaves both open.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.ActivityStack;
import cn.v6.sixrooms.common.DialogCallback;

 class ResetPasswordNavListener implements DialogCallback {
	ResetPasswordNavListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	final ResetPasswordActivity activity;

	@Override
	public void onPositive(int id) {
		// 关闭修改密码界面
		ActivityStack.getInstance().finishActivities(
				RetrieveNameOrPasswordActivity.class,
				ResetPasswordActivity.class);
	}

	@Override
	public void onNegative(int id) {
	}
}
