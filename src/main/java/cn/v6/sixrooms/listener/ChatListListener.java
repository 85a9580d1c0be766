/*
 * What a room chat list asks of the screen that holds it: the chat mode, pausing and resuming its
 * refresh, the users one can talk to, speak-state and the too-long and too-fast dialogs.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.ArrayList;

public interface ChatListListener {
	boolean isChatMode();
	void pauseChatRefresh();
	void resumeChatRefresh();
	void refreshChat();
	ArrayList<UserInfoBean> getChatUserList();
	void showChatLengthyDialog();
	void showSpeakOverquickDialog();
	void setSpeakState(int speakState);
	void switchChatMode();
}
