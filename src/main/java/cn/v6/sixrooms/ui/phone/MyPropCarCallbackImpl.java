/*
 * Drives the loading indicator around toggling the car prop. Toggling shows it with an opening or
 * closing message, and every outcome hides it before acting.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.PropCarCallback;

 class MyPropCarCallbackImpl implements PropCarCallback {
	MyPropCarCallbackImpl(MyPropActivity activity) {
		this.activity = activity;
	}

	final MyPropActivity activity;

	@Override
	public void onCarResult(boolean isOpen) {
		MyPropActivity.setLoadingVisibility(activity, View.GONE, "");
		// Only a successful open reloads the list; a close just hides the indicator.
		if (isOpen) {
			activity.reloadProps();
		}
	}

	@Override
	public void onCarFailed(String title, String content) {
		MyPropActivity.setLoadingVisibility(activity, View.GONE, "");
		// A failure with a title and content gets a dialog, while a bare error code goes to a
		// toast below.
		MyPropActivity
		.showErrorDialog(activity, title, content);
	}

	@Override
	public void onCarErrorCode(int errorCode) {
		MyPropActivity.setLoadingVisibility(activity, View.GONE, "");
		activity.showErrorToast(errorCode);
	}

	@Override
	public void onCarToggling(boolean isOpening) {
		if (isOpening)
		{
			MyPropActivity.setLoadingVisibility(activity, View.VISIBLE, activity
					.getResources().getString(R.string.prop_car_opening));
		}
		else
		{
			MyPropActivity.setLoadingVisibility(activity, View.VISIBLE, activity
					.getResources().getString(R.string.prop_car_closing));
		}
	}
}
