/*
 * The room fragment's chat input (CommonRoomFragment's speak button): the full-screen chat input
 * dialog, which tells the fragment's panel callback when it shows and hides, and reads the user's
 * state again when the chat socket changes it (speak state, chat permission, the room's users).
 */
package cn.v6.sixrooms.ui.phone.dialog;

import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.a.FullScreenChatInputDialog;
import cn.v6.sixrooms.ui.phone.a.PanelCallback;

public class InputDialog extends FullScreenChatInputDialog {
	private final RoomActivity roomActivity;

	public InputDialog(RoomActivity activity) {
		super(activity);
		roomActivity = activity;
	}

	public void setInputCallback(PanelCallback callback) {
		setDialogListener(callback);
	}

	/**
	 * Applies the speak state that the chat socket's auth key gave (RoomActivity.inputValue).
	 */
	public void refreshView() {
		activity.speakState = roomActivity.inputValue;
		refreshInput();
	}

	public void refreshUser(String uid) {
		refreshInput();
	}

	public void updateUserInfo(WrapUserInfo userInfo) {
		refreshInput();
	}
}
