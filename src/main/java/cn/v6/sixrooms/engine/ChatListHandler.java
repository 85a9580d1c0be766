/*
 * Parses a server list response whose content holds the string arrays "a" and "b". Both lists go
 * to onImList or onChatList on the fetcher's callback, chosen by the type given at construction. A
 * "fail" result reports 1006 and a JSON error reports 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatListHandler extends Handler {
	final AddressFetcher fetcher;
	private final String type;

	ChatListHandler(AddressFetcher fetcher, String type) {
		this.fetcher = fetcher;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject content = json.getJSONObject("content");
					// In the dev environment the content arrives escaped. Backslashes are removed,
					// and the text from the second '{' up to two characters before the end is
					// parsed again; if that fails, the original content is kept.
					if ("dev".equals(AppConfig.ENV)) {
						try {
							String contentStr = content.toString().replace("\\", "");
							int startIndex = contentStr.indexOf("{", 1);
							int endIndex = contentStr.length() - 2;
							content = new JSONObject(contentStr.substring(startIndex, endIndex));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Both arrays are required, so a missing one throws and reports 1007.
					JSONArray jsonArrayA = content.getJSONArray("a");
					List<String> listA = new ArrayList<String>();
					for (int i = 0; i < jsonArrayA.length(); i++) {
						listA.add(jsonArrayA.getString(i));
					}
					
					JSONArray jsonArrayB = content.getJSONArray("b");
					List<String> listB = new ArrayList<String>();
					for (int i = 0; i < jsonArrayB.length(); i++) {
						listB.add(jsonArrayB.getString(i));
					}
					// Any other type, or a flag other than "001", produces no callback.
					if ("IM".equals(type)) {
						fetcher.callback.onImList(listA, listB);
					} else if("chat".equals(type)){
						fetcher.callback.onChatList(listA, listB);
					}
				}
			} catch (JSONException e) {
				fetcher.callback.onError(1007);
				e.printStackTrace();
			}
		} else {
			fetcher.callback.onError(1006);
		}
	}
}
