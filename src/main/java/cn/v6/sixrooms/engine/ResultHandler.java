/*
 * Turns a generic request result into ResultCallback calls. A "fail" result gives 1006, flag "001"
 * sends the content to onSuccess, other flags go to onFlagError with the content, and unparsable
 * JSON gives 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ResultHandler extends Handler {
	final MessageEngine engine;
	
	ResultHandler(MessageEngine engine){
		this.engine = engine;
	}
	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		// The result must be non-null here, because equals is called on it directly.
		if (result.equals("fail")) {
			engine.callback.onError(1006);
		} else {
			try {
				JSONObject root = new JSONObject(result);
				String flag = root.getString("flag");
				if (flag.equals("001")) {
					engine.callback.onSuccess(root.getString("content"));
				} else {
					engine.callback.onFlagError(flag, root.getString("content"));
				}
			} catch (JSONException e) {
				engine.callback.onError(1007);
				e.printStackTrace();
			}
		}
		super.handleMessage(msg);
	}
}
