/*
 * Passes a fetched address list back to its ChatSocketManager, which connects to one of the
 * addresses with the matching socket type; errors are ignored.
 */
package cn.v6.sixrooms.socket.message;

import cn.v6.sixrooms.engine.ChatListCallback;

import java.util.List;

class AddressCallback implements ChatListCallback {
	final ChatSocketManager owner;

	AddressCallback(ChatSocketManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int errorCode) {

	}

	@Override
	public void onImList(List<String> imHosts, List<String> flashProxyIps) {
		owner.startSocket(imHosts, "IM_SOCKET");
	}

	@Override
	public void onChatList(List<String> chatHosts, List<String> flashProxyIps) {
		owner.startSocket(chatHosts, "CHAT_SOCKET");
	}
}
