/*
 * Parses room info JSON off the main thread, then reports the outcome on the main thread and
 * removes itself from the engine's task list.
 */
package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;

class LiveInfoTask extends AsyncTask<JSONObject, Void, String> {
	final LiveRoomEngine engine;
	
	LiveInfoTask(LiveRoomEngine engine){
		this.engine = engine;
	}
	@Override
	protected String doInBackground(JSONObject... params) {
		return parseLiveInfo(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	/**
	 * Returns "ok" after passing the first slot's flvtitle and the starttime to engine.onChatInfo.
	 * If the top-level flvtitle is present but empty, it returns the starttime string instead; if
	 * a required key is missing, it returns null.
	 */
	protected String parseLiveInfo(JSONObject... params){
		String flag = null;
		
		try {
			JSONObject content = params[0].getJSONObject("content");
			JSONObject temp = content.getJSONObject("liveinfo");
			String streamName = "";
			String notice;
			if(temp.has("starttime")){
				streamName = temp.getString("starttime");
			}
			JSONObject content2 = temp.getJSONObject("content");
			Object object = content2.get("1");
			String recipientId ;
			if(object instanceof JSONObject && ((JSONObject)object).has("flvtitle")){
				recipientId = ((JSONObject)object).getString("flvtitle");
			}else{
				recipientId = "";
			}
			if(temp.has("flvtitle")){
				notice = temp.getString("flvtitle");
				if(TextUtils.isEmpty(notice))
					return streamName;
			}
			// With no engine thread, onChatInfo is skipped but the result is still "ok".
			if(engine.thread != null){
			engine.onChatInfo(recipientId, streamName, engine.thread.getId());
			}
			
			flag = "ok";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * A null result becomes error 1007, and any string other than "ok" is passed as the second
	 * argument of onStreamInfo.
	 */
	protected void handleResult(String result){
		if (result != null) {
			if (!"ok".equals(result)) {
				engine.callback.onStreamInfo("", result);
			}
		} else {
			engine.callback.onError(1007);
		}
		engine.tasks.remove(this);
	}
}
