/*
 * Binds a phone number to the signed-in user with the code sent to it; BindResultHandler reports the
 * outcome. checkBind asks the platform whether the user must bind a phone before entering a room.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PhoneBindDispatcher {

	public interface CallBack {
		void onBindSuccess(String content);

		void onBindFailed(String flag, String content);

		void onError(int errorCode);
	}

	final CallBack callback;

	public PhoneBindDispatcher(CallBack callback) {
		this.callback = callback;
	}

	public void bindPhone(String encpass, String uid, String phone, String code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("code", code));
		new HttpTask().sendRequest(new BindResultHandler(this),
				UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-bindMobile.php"), params);
	}

	/**
	 * The platform's bind check of the user signed in with encpass, off the main thread: 001 asks to bind a
	 * phone (onSuccess with its message, the phone and whether a password is needed as well), 002 asks to
	 * verify with a hint (onContent); another flag (nothing to bind, not signed in) or a failed request is
	 * onError, and the user goes on.
	 */
	public static void checkBind(String encpass, final BindCallback callback) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = HttpTask.fetch(UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-checkBind.php"), params);
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						JSONObject content = json.getJSONObject("content");
						callback.onSuccess(content.optString("msg"), content.optString("phone"), content.optString("isneedpaawd"));
					} else if ("002".equals(flag)) {
						callback.onContent(flag, json.optString("content"));
					} else {
						callback.onError(Integer.parseInt(flag));
					}
				} catch (Exception e) {
					callback.onError("fail".equals(result) ? 1006 : 1007);
				}
			}
		}).start();
	}
}
