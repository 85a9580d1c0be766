/*
 * The phone a signed-in user may be asked to bind as a room is entered: the platform's bind check
 * (PhoneBindDispatcher.checkBind) answers PhoneVerifyCallbackImpl, which opens the bind screen for a
 * result (request 0, RoomActivity.onActivityResult) or lets the room load.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.PhoneBindDispatcher;

class PhoneBindHelper {
	final RoomActivity activity;

	PhoneBindHelper(RoomActivity activity) {
		this.activity = activity;
	}

	void check() {
		PhoneBindDispatcher.checkBind(UserManager.getToken(), new PhoneVerifyCallbackImpl(this, activity));
	}
}
