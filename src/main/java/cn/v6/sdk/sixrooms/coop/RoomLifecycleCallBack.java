package cn.v6.sdk.sixrooms.coop;

/** Tells the host app the room screen's state. */
public interface RoomLifecycleCallBack {
	void status(String state);
}
