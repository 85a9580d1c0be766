/*
 * Runs on the thread that created it and turns a finished update-check response, stored in the
 * message bundle under "result", into a call on the engine callback. A response without an "app"
 * entry reports 0; one with it reports a parsed AppUpdateBean.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.common.JsonUtils;
import cn.v6.sixrooms.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AppUpdateHandler extends Handler {
	final AppUpdateEngine engine;
	
	AppUpdateHandler(AppUpdateEngine engine){
		this.engine = engine;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		Logger.info("AppUpdateEngine", "result="+result);
		// On "fail" or a parse error no callback is made, and the callback is also skipped when it
		// is null.
		if(!"fail".equals(result)){
			try {
				JSONObject json = new JSONObject(result);
				// app字段有值则有更新，无值则无更新
				if (json.isNull("app")) {
					if (engine.callback != null) {
						engine.callback.onResult(0);
					}
				} else {
					AppUpdateBean appUpdateBean = JsonUtils.fromJson(json.getJSONObject("app").toString(), AppUpdateBean.class);
					if (engine.callback != null) {
						engine.callback.onResult(appUpdateBean);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
}
