/*
 * Posted task that reports empty stream and tag strings through the engine callback.
 */
package cn.v6.sixrooms.engine;

class LiveRoomRunnable implements Runnable {
	final LiveRoomEngine engine;
	
	LiveRoomRunnable(LiveRoomEngine engine){
		this.engine = engine;
	}
	
	@Override
	public void run() {
		engine.callback.onStreamInfo("", "");
	}
}
