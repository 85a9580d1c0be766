/*
 * Finds the stream of a room's live show. getLiveInfo fetches the room's live info on a thread of
 * the engine's own; LiveInfoTask parses it and calls onChatInfo with the stream name, which asks
 * for the stream's watch address (WatchIpHandler builds the RTMP URL). A room that is not live
 * gets empty stream info (LiveRoomRunnable). A newer getLiveInfo makes the replies of an older one
 * stale: they are dropped by thread id.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.JsonUtils;
import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import com.google.gson.JsonParseException;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomEngine {

	final RoomInfoCallback callback;
	volatile HandlerThread thread;
	final Collection<LiveInfoTask> tasks = new ConcurrentLinkedQueue<LiveInfoTask>();

	public LiveRoomEngine(RoomInfoCallback callback) {
		this.callback = callback;
	}

	public void getLiveInfo(final String rid) {
		if (thread != null) {
			thread.quit();
		}
		thread = new HandlerThread("LiveRoomEngine");
		thread.start();
		new Handler(thread.getLooper()).post(new Runnable() {
			@Override
			public void run() {
				String result = HttpTask.fetch(UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-liveinfo.php")
						+ "&rid=" + rid, null);
				if ("fail".equals(result)) {
					callback.onError(1006);
					return;
				}
				try {
					LiveInfoTask task = new LiveInfoTask(LiveRoomEngine.this);
					tasks.add(task);
					task.execute(new JSONObject(result));
				} catch (JSONException e) {
					callback.onError(1007);
				}
			}
		});
	}

	/**
	 * Loads room rid's info (anchor, live info, users, settings) as seen by the session encpass
	 * into callback.onRoomInfo, on a thread of its own; a failed request reports 1006, a reply
	 * that is no room 1007.
	 */
	public void getRoomInfo(final String rid, final String encpass) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = HttpTask.fetch(UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-roominfo.php")
						+ "&rid=" + rid + "&encpass=" + encpass, null);
				if ("fail".equals(result)) {
					callback.onError(1006);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					if (!"001".equals(json.optString("flag"))) {
						callback.onError(1007);
						return;
					}
					callback.onRoomInfo(JsonUtils.fromJson(json.getJSONObject("content").toString(), WrapRoomInfo.class));
				} catch (JSONException | JsonParseException e) {
					callback.onError(1007);
				}
			}
		}).start();
	}

	void onChatInfo(String streamName, String startTime, long threadId) {
		HandlerThread current = thread;
		if (current == null || current.getId() != threadId) {
			return;
		}
		if (TextUtils.isEmpty(streamName)) {
			new Handler(current.getLooper()).post(new LiveRoomRunnable(this));
			return;
		}
		new HttpTask().sendGetRequest(new WatchIpHandler(this, current.getLooper(), streamName, startTime),
				UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-watchip.php") + "&stream=" + streamName);
	}

	public void stop() {
		if (thread != null) {
			thread.quit();
			thread = null;
		}
	}
}
