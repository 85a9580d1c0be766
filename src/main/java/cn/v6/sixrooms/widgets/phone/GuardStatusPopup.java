/*
 * The notice under the room's top edge that the room's guards changed (socket 518); a tap or
 * three seconds close it.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardStausBean;

/**
 * The popup is its own dismiss task: both a tap on the content and the delayed run close it.
 */
public class GuardStatusPopup extends PopupWindow implements View.OnClickListener, Runnable {

	private final Activity activity;

	/**
	 * Full width and as tall as its content. The content view is its own click target.
	 */
	public GuardStatusPopup(Activity activity) {
		super(LayoutInflater.from(activity).inflate(R.layout.phone_guard_status_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		getContentView().setOnClickListener(this);
	}

	public void show(GuardStausBean status, View anchor) {
		// Nothing is shown while the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		if (!isShowing()) {
			showAsDropDown(anchor);
		}
		// A new notice while the popup is shown keeps it open and restarts the three seconds,
		// because the old pending close is removed first. The status bean is not read.
		getContentView().removeCallbacks(this);
		getContentView().postDelayed(this, 3000);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void run() {
		dismiss();
	}
}
