/*
 * Forwards a back-button click to the title bar's listener, if one was given.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LoginTitleBar titleBar;

	BackClickListener(LoginTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View view) {
		if (titleBar.listener != null)
			titleBar.listener.onBack();
	}
}
