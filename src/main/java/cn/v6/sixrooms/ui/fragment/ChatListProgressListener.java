/*
 * What a room chat list (PubChatView) reports of its scrolling, handed to the screen's
 * ChatListListener: a jump to the bottom pauses the refresh until it has arrived, and whether the
 * scroll-to-bottom button shows (View.VISIBLE while the user reads older lines) is the list's
 * state, under which the screen refreshes only a list that is at its bottom.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.listener.ChatListListener;
import cn.v6.sixrooms.listener.ProgressListener;

class ChatListProgressListener implements ProgressListener {
	final ChatListListener listener;

	ChatListProgressListener(ChatListListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		listener.pauseChatRefresh();
	}

	@Override
	public void onProgress(int visibility) {
		listener.setSpeakState(visibility);
	}

	@Override
	public void onFinish() {
		listener.resumeChatRefresh();
	}
}
