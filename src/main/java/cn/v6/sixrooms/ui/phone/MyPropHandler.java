/*
 * Handles message code 1 by first rebuilding the prop list and then loading props into it; other
 * codes are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

 class MyPropHandler extends Handler {
	MyPropHandler(MyPropActivity activity) {
		this.activity = activity;
	}

	final MyPropActivity activity;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
		{
			activity.initPropList();
			activity.loadProps();
		}
	}
}
