/*
 * Handler that calls ShopActivity.refreshView for message 0 and ignores every other message code.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

class ShopHandler extends Handler {
	final ShopActivity activity;


	ShopHandler(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.refreshView();
			break;
		}
	}
}
