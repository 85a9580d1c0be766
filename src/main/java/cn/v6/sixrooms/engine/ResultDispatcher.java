/*
 * Reports a finished mission of the signed-in user; MissionResultHandler passes the reply's
 * message and mission on.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends encpass, uid and the mission id to the mission endpoint through HttpTask.
 * MissionResultHandler receives this dispatcher so it can report to its StatusCallback. Each call
 * sends one request; this class keeps no state between calls beyond the callback.
 */
public class ResultDispatcher {

	static final String TAG = "ResultDispatcher";
	final StatusCallback callback;

	public ResultDispatcher(StatusCallback callback) {
		this.callback = callback;
	}

	public void finishMission(String encpass, String uid, String mission) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("mission", mission));
		// The handler is given this dispatcher rather than the callback, and reaches the
		// StatusCallback through it.
		new HttpTask().sendRequest(new MissionResultHandler(this),
				UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-mission.php"), params);
	}
}
