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
		String result = null;
		
		try {
			JSONObject content = params[0].getJSONObject("content");
			JSONObject liveInfo = content.getJSONObject("liveinfo");
			String startTime = "";
			String flvTitle;
			if(liveInfo.has("starttime")){
				startTime = liveInfo.getString("starttime");
			}
			JSONObject slots = liveInfo.getJSONObject("content");
			Object object = slots.get("1");
			String streamName ;
			if(object instanceof JSONObject && ((JSONObject)object).has("flvtitle")){
				streamName = ((JSONObject)object).getString("flvtitle");
			}else{
				streamName = "";
			}
			if(liveInfo.has("flvtitle")){
				flvTitle = liveInfo.getString("flvtitle");
				if(TextUtils.isEmpty(flvTitle))
					return startTime;
			}
			// With no engine thread, onChatInfo is skipped but the result is still "ok".
			if(engine.thread != null){
			engine.onChatInfo(streamName, startTime, engine.thread.getId());
			}
			
			result = "ok";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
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
