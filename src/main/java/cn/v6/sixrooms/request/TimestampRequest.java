/*
 * Asks the platform for the room notice of a notice time the chat socket announced (script
 * coop-mobile-notice.php), off the main thread; the notice text goes to the callback.
 */
package cn.v6.sixrooms.request;

import org.json.JSONObject;

import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.net.HttpTask;

public class TimestampRequest {

	private final ResultCallback callback;

	public TimestampRequest(ResultCallback callback) {
		this.callback = callback;
	}

	public void request(String time) {
		final String url = UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-notice.php") + "&tm=" + time;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = HttpTask.fetch(url, null);
				try {
					JSONObject o = new JSONObject(result);
					if ("001".equals(o.getString("flag"))) {
						callback.onSuccess(o.getString("content"));
					} else {
						callback.onFlagError(o.getString("flag"), o.optString("content"));
					}
				} catch (Exception e) {
					callback.onError(1006);
				}
			}
		}).start();
	}
}
