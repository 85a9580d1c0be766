/*
 * Receives the main and extended server lists for IM or chat, or an error code.
 */
package cn.v6.sixrooms.engine;

import java.util.List;

public interface ChatListCallback {
	void onError(int errorCode);
	void onImList(List<String> mainList, List<String> extendList);
	void onChatList(List<String> mainList, List<String> extendList);
	
}
