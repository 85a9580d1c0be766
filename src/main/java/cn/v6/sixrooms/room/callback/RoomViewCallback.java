/*
 * View requests the room activity makes of its screen: the guard page, the first showing of the
 * controls, the player pausing and resuming, and whether gestures may switch rooms.
 */
package cn.v6.sixrooms.room.callback;

public interface RoomViewCallback {
	void showGuardPage();
	void showControlsFirstTime();
	void onPlayerPause();
	void onPlayerResume();
	boolean isGestureEnabled();
}
