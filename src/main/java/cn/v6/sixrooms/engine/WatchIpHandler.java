/*
 * Builds an RTMP play address from a tagged text response on the given looper and hands it, with
 * the stored tag, to the engine callback; any failure reports error 1006.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WatchIpHandler extends Handler {
	final LiveRoomEngine engine;
	private final String streamName;
	private final String callbackTag;
	
	WatchIpHandler(LiveRoomEngine engine, Looper looper, String streamName, String callbackTag){
		super(looper);
		this.engine = engine;
		this.streamName = streamName;
		this.callbackTag = callbackTag;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				int beginIndex = result.indexOf("<watchip>")+"<watchip>".length();
				int endIndex = result.indexOf("</watchip>");
				String address = result.substring(beginIndex, endIndex);
				if(!address.contains(":")){
					address += ":8080";
				}
				address = "rtmp://"+address+"/liverepeater/"+streamName;
				engine.callback.onStreamInfo(address, callbackTag);
			} catch (Exception e) {
				e.printStackTrace();
				engine.callback.onError(1006);
			}
		} else {
			engine.callback.onError(1006);
		}
	}
}
