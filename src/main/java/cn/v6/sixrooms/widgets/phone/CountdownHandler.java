/*
 * Drives the dialog's one-second countdown: each tick carries the seconds last shown, and the
 * handler either posts the next tick or resets and enables the get-code view.
 */
package cn.v6.sixrooms.widgets.phone;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final CodeVerifyDialog dialog;

	CountdownHandler(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	public void handleMessage(Message msg){
		switch (msg.what) {
		case 1:
			int times = msg.arg1;

			times--;
			if (times > 0) {
				dialog.startCountdown(times);
			} else if (dialog.getCodeButton != null) {
				dialog.getCodeButton.setText("获取验证码");
				dialog.setGetCodeEnabled(true);
			}
			break;
		}
	}
}
