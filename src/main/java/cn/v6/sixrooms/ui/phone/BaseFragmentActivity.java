/*
 * Base of the SDK's own screens that host fragments (the profile page, phone verification): the
 * platform's error codes and flags shown as toasts or tips, and one loading dialog; the loading
 * dialog and the last tip close with the screen. Each is on the ActivityStack while it lives.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.v6.sixrooms.ActivityStack;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.DialogFactory;

public class BaseFragmentActivity extends FragmentActivity {

	private Dialog loadingDialog;
	/** the last tip shown, closed with the screen */
	private Dialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void showLoading() {
		showLoading(getString(R.string.loading_data));
	}

	public void showLoading(String text) {
		hideLoading();
		loadingDialog = DialogFactory.createMessageDialog(this, text);
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	public void dismissLoading() {
		hideLoading();
	}

	/** 1006: no reply from the platform; 1007: a reply it could not read. */
	public String getErrorMessage(int code) {
		if (code == 1006) {
			return getString(R.string.tip_network_error);
		}
		if (code == 1007) {
			return getString(R.string.tip_json_parse_error);
		}
		return getString(R.string.tip_error_code, code);
	}

	public void showErrorToast(int code) {
		Toast.makeText(this, getErrorMessage(code), Toast.LENGTH_SHORT).show();
	}

	/** A flag the platform refused a request with, and its message, as a tip on activity. */
	public void handleErrorResult(String flag, String content, Activity activity) {
		showTipDialog(activity, getString(R.string.InfoAbout), content);
	}

	/** A tip replaces the one before it, which closes. */
	public void showTipDialog(Context context, String title, String content) {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		tipDialog = new DialogFactory(context).createTitledDialog(content, title);
		tipDialog.show();
	}
}
