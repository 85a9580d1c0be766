/*
 * Turns the reply to an order-status query into an OrderStatusBean holding flag, content and key.
 * It reports that bean, or an error code, to the engine's listener.
 */
package cn.v6.sixrooms.pay.status;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.pay.bean.OrderStatusBean;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusHandler extends Handler {

	final OrderStatusEngine engine;

	OrderStatusHandler(OrderStatusEngine engine) {
		this.engine = engine;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		Logger.info("OrderStatusEngine", "result_OrderStatusEngine==" + result);
		
		// Any string other than the literal fail, null included, goes to JSON parsing.
		if (!"fail".equals(result)) {
			
			JSONObject json;
			try {
				json = new JSONObject(result);
				OrderStatusBean status = new OrderStatusBean();
				// getString throws JSONException if any of the three keys is missing, so all three
				// must be present before onStatus fires.
				String flag = json.getString("flag");
				String content = json.getString("content");
				String key = json.getString("key");
				status.setFlag(flag);
				status.setContent(content);
				status.setKey(key);
				
				//封装数据进行返回
				engine.listener.onStatus(status);
				
			} catch (JSONException e) {
				//数据解析失败
				engine.listener.onError(1007);
				e.printStackTrace();
			}
		} else {
			//请求失败
			engine.listener.onError(1006);
		}
	}
}
