/*
 * The signed-in user's side of the room's chat: connect loads the user's bag for the room screen
 * and keeps the red packets the user has left to send.
 */
package cn.v6.sixrooms.manager;

import java.util.ArrayList;

import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.common.JsonUtils;
import cn.v6.sixrooms.engine.RepertoryCallback;
import cn.v6.sixrooms.engine.RepertoryGiftEngine;

public class ChatManager implements RepertoryCallback {

	private static final ChatManager INSTANCE = new ChatManager();
	private ChatCallback callback;
	private String uid;
	private String session;

	public static ChatManager getInstance() {
		return INSTANCE;
	}

	public void connect(ChatCallback callback, String uid, String session) {
		this.callback = callback;
		this.uid = uid;
		this.session = session;
		new RepertoryGiftEngine(this).getRepertory(session, uid);
	}

	public void reconnect(ChatCallback callback) {
		if (uid != null) {
			connect(callback, uid, session);
		}
	}

	public void disconnect() {
		callback = null;
		uid = null;
		session = null;
	}

	/** The user has count red packets left to send. */
	public void setRedCount(int count) {
		if (callback != null) {
			callback.onReceiveRed(JsonUtils.fromJson("{\"currentRed\":\"" + count + "\"}", RedBean.class));
		}
	}

	@Override
	public void onRepertoryLoaded(ArrayList<RepertoryBean> repertoryBeans) {
		if (callback != null && repertoryBeans != null) {
			callback.onReceiveRepertory(repertoryBeans);
		}
	}

	@Override
	public void onError(int errorCode) {
	}
}
