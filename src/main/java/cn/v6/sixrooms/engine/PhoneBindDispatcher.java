/*
 * Binds a phone number to the signed-in user with the code sent to it; ResultHandler2 reports the
 * outcome.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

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
		new HttpTask().sendRequest(new ResultHandler2(this),
				UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-bindMobile.php"), params);
	}
}
