/*
 * Turns the reply to placing an order {flag, content, key} into onOrderResult(key, the order's
 * flag and message), the key being the order's id; "fail" reports 1006 and a reply it can't
 * read 1007.
 */
package cn.v6.sixrooms.pay.status;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.pay.bean.OrderBean;

import org.json.JSONException;
import org.json.JSONObject;

class OrderHandler extends Handler {
	final OrderEngine engine;

	OrderHandler(OrderEngine engine) {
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
			OrderBean order = new OrderBean();
			order.setFlag(json.getString("flag"));
			order.setContent(json.getString("content"));
			engine.listener.onOrderResult(json.getString("key"), order);
		} catch (JSONException e) {
			engine.listener.onError(1007);
		}
	}
}
