/*
 * Posts a request to one of the platform's scripts and reports the reply's content
 * (ResultHandler): the base of engines whose reply is a plain {flag, content}.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageEngine {

	final ResultCallback callback;

	public MessageEngine(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Posts the name/value pairs to the script padapi.
	 */
	public void request(String padapi, String... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		new HttpTask().sendRequest(new ResultHandler(this), UrlUtils.buildUrl(AppConfig.API_URL, padapi), params);
	}
}
