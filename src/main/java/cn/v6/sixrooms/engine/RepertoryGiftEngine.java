/*
 * Loads the gifts the signed-in user holds in the bag (RepertoryHandler parses them).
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
 * Asks the platform for the signed-in user's bag with encpass and uid. HttpTask hands the reply to
 * a RepertoryHandler built around this engine, which is how the parsed gifts reach callback.
 * ChatManager is one such callback and passes itself.
 */
public class RepertoryGiftEngine {

	static final String TAG = "RepertoryGiftEngine";
	/**
	 * Reached by RepertoryHandler through the engine it was given.
	 */
	final RepertoryCallback callback;

	public RepertoryGiftEngine(RepertoryCallback callback) {
		this.callback = callback;
	}

	public void getRepertory(String encpass, String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		new HttpTask().sendRequest(new RepertoryHandler(this),
				UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-getPropList.php"), params);
	}
}
