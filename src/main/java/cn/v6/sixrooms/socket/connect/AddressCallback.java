/*
 * Passes fetched address lists back to its SocketConnector: an IM list or a chat list goes to
 * connectWithAddresses with the matching socket type, and errors are ignored.
 */
package cn.v6.sixrooms.socket.connect;

import cn.v6.sixrooms.engine.ChatListCallback;

import java.util.List;

class AddressCallback implements ChatListCallback{
	final SocketConnector owner;
	AddressCallback(SocketConnector owner) {
		this.owner = owner;
	}
	
	@Override
	public void onError(int errorCode) {

	}

	@Override
	public void onImList(List<String> imHosts, List<String> flashProxyIps) {
		owner.connectWithAddresses(imHosts,"IM_SOCKET");
	}

	@Override
	public void onChatList(List<String> chatHosts, List<String> flashProxyIps) {
		owner.connectWithAddresses(chatHosts,"CHAT_SOCKET");
	}

}
