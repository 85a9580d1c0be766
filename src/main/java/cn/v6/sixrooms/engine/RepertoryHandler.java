/*
 * Handles the gift inventory response on the handler's thread. Flag "001" yields a list of gift ID
 * and count pairs from content.proplist, and any other flag yields null. A "fail" result reports
 * 1006, and bad JSON reports 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.common.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RepertoryHandler extends Handler {
	final RepertoryGiftEngine engine;
	
	RepertoryHandler(RepertoryGiftEngine engine){
		this.engine = engine;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		Logger.info(RepertoryGiftEngine.TAG, "RepertoryGiftEngine==" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String flag = jsonObject.getString("flag");
				if ("001".equals(flag)) {
					ArrayList<RepertoryBean> data = new ArrayList<RepertoryBean>();
					// A missing proplist still reports an empty list, not null.
					JSONObject propList = jsonObject.getJSONObject("content").optJSONObject("proplist");
					if(propList!=null){
						// proplist 按 "礼物ID:数量" 逐项拆分
						 String s = propList.toString().replace("{", "").replace("}", "").replace("\"", "");
						String[] split = s.split(",");
						for (int i = 0; i < split.length; i++) {
							RepertoryBean repertoryBean = new RepertoryBean();
						    String[] pair = split[i].split(":");
							// Entries without a colon are skipped, such as the single empty string
							// that an empty object produces.
							if (pair.length < 2) {
								continue;
							}
							String giftID = pair[0];
							String giftNum =pair[1];
							repertoryBean.setGiftID(giftID);
							repertoryBean.setGifTotal(giftNum);
							data.add(repertoryBean);
						}
					engine.callback.onRepertoryLoaded(data);
					}else{
						engine.callback.onRepertoryLoaded(data);
					}
				} else {
					engine.callback.onRepertoryLoaded(null);
				}
			} catch (JSONException e) {
				engine.callback.onError(1007);
				e.printStackTrace();
			}
		} else {
			engine.callback.onError(1006);
		}
	}
}
