/*
 * The room fragment's chat input (CommonRoomFragment's speak button): the full-screen chat input
 * dialog, which tells the fragment's panel callback when it shows and hides, and reads the user's
 * state again when the chat socket changes it (speak state, chat permission, the room's users).
 * While the signed-in user's coins are not known yet it asks the platform for the user's info and
 * shows the loading hint, under which nothing is sent.
 */
package cn.v6.sixrooms.ui.phone.dialog;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.callback.UserInfoCallback;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.UserInfoRequest;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.a.FullScreenChatInputDialog;
import cn.v6.sixrooms.ui.phone.a.PanelCallback;

public class InputDialog extends FullScreenChatInputDialog implements UserInfoCallback {
	private final RoomActivity roomActivity;

	public InputDialog(RoomActivity activity) {
		super(activity);
		roomActivity = activity;
	}

	@Override
	public void show() {
		super.show();
		if (UserManager.getLoginUser() != null && UserManager.getLoginUser().getCoin6all() == null) {
			setHintText(activity.getString(R.string.str_chat_loading_data));
			new UserInfoRequest(this).getUserInfo(SessionUtils.getSessionId(activity), "");
		}
	}

	@Override
	public void handleInfo(UserBean user) {
		UserManager.setUserBean(user);
		setHintText(activity.getString(R.string.str_chat_hint));
		refreshInput();
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.handleErrorResult(flag, content, activity);
	}

	@Override
	public void error(int code) {
		activity.showErrorToast(code);
	}

	public void setInputCallback(PanelCallback callback) {
		setDialogListener(callback);
	}

	/**
	 * Applies the speak state that the chat socket's auth key gave (RoomActivity.authSpeakState).
	 */
	public void refreshView() {
		activity.speakState = roomActivity.authSpeakState;
		refreshInput();
	}

	public void refreshUser(String uid) {
		refreshInput();
	}

	public void updateUserInfo(WrapUserInfo userInfo) {
		refreshInput();
	}
}
