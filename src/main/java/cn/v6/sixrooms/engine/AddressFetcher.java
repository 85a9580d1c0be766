/*
 * Fetches the list of IM or chat server addresses; the reply goes through ChatListHandler to the
 * callback's onImList or onChatList. The IM list is asked for by user or room, the chat list either
 * by client type from the platform's API or from the address-list URL the room gives.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddressFetcher {

	private static final String IM_LIST = "coop-mobile-imlist.php";
	private static final String CHAT_LIST = "coop-mobile-chatlist.php";
	final ChatListCallback callback;

	public AddressFetcher(ChatListCallback callback) {
		this.callback = callback;
	}

	public void fetchImList(String uid) {
		request(IM_LIST, "uid", uid, "IM");
	}

	public void fetchImAddress(String roomId) {
		request(IM_LIST, "rid", roomId, "IM");
	}

	public void fetchChatList(String clientType) {
		request(CHAT_LIST, "type", clientType, "chat");
	}

	public void fetchChatAddress(String url) {
		new HttpTask().sendGetRequest(new ChatListHandler(this, "chat"), url);
	}

	private void request(String padapi, String name, String value, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(name, value));
		new HttpTask().sendRequest(new ChatListHandler(this, type), UrlUtils.buildUrl(AppConfig.API_URL, padapi), params);
	}
}
