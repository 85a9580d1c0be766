/*
 * Asks the platform to send a verification code by SMS to a phone (MessageEngine); only a code that
 * could not be sent is reported, with its message.
 */
package cn.v6.sixrooms.engine;

import android.content.Context;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.callback.SmsCallback;

public class SmsSender {

	private final Context context;

	public SmsSender(Context context) {
		this.context = context;
	}

	public void sendCode(String phone, final SmsCallback callback) {
		new MessageEngine(new ResultCallback() {
			@Override
			public void onSuccess(String content) {
			}

			@Override
			public void onFlagError(String flag, String content) {
				callback.onErrorMessage(content);
			}

			@Override
			public void onError(int code) {
				callback.onErrorMessage(context.getString(code == 1006 ? R.string.tip_network_error : R.string.tip_json_parse_error));
			}
		}).request("coop-mobile-sendSmsCode.php", "mobile", phone);
	}
}
