/*
 * Turns the pay info reply {flag, content, list, key} into the payment options of the user for
 * PayInfoEngine's listener; "fail" reports 1006 and a reply it can't read 1007.
 */
package cn.v6.sixrooms.pay.status;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.pay.bean.PaySelectBean;
import cn.v6.sixrooms.pay.bean.WrapPaySelect;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PayInfoHandler extends Handler {
	final PayInfoEngine engine;

	PayInfoHandler(PayInfoEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			engine.listener.onError(1006);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			WrapPaySelect select = new WrapPaySelect();
			select.setFlag(json.getString("flag"));
			select.setContent(json.getString("content"));
			if (json.has("list")) {
				select.setList(new Gson().<List<PaySelectBean>>fromJson(json.getJSONArray("list").toString(),
						new TypeToken<List<PaySelectBean>>() {
						}.getType()));
			}
			engine.listener.onPayInfo(select, json.getString("key"));
		} catch (JSONException | JsonParseException e) {
			engine.listener.onError(1007);
		}
	}
}
