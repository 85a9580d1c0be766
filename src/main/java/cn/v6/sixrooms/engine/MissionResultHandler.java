/*
 * Turns a reply carried in a Message bundle under "result" into calls on the owner's callback.
 * Flag "001" passes the msg and mission fields of content. Any other flag passes content as a
 * string. The literal "fail" reports error 1006, and JSON that can't be parsed reports 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回信息
 *
 */
class MissionResultHandler extends Handler {
	
	final ResultDispatcher owner;


	MissionResultHandler(ResultDispatcher owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("result");
		Logger.info(ResultDispatcher.TAG, "result_bundlePhone=="+result);
		if (!"fail".equals(result)) {
			JSONObject json;
			String flag;
			try {
				json = new JSONObject(result);
				flag = json.getString("flag");
				// For example, {"flag":"001","content":{"msg":"m","mission":"x"}} calls
				// onSuccess("m","x"). A missing key makes getString throw, which also ends in
				// error 1007.
				if ("001".equals(flag)) {
					JSONObject content = json.getJSONObject("content");
					String msg2 = content.getString("msg");
					String mission = content.getString("mission");
					owner.callback.onSuccess(msg2, mission);
				} else {
					String content = json.getString("content");
					owner.callback.onFlagError(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.onError(1007);
			}

		} else {
			owner.callback.onError(1006);
		}
	}
}
