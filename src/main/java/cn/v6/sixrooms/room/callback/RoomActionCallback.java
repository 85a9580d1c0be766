/*
 * The room activity's own events that its screen handles first: back, keys and activity results
 * (request code 9999 is the login).
 */
package cn.v6.sixrooms.room.callback;

import android.content.Intent;
import android.view.KeyEvent;

public interface RoomActionCallback {
	void onBack();
	boolean onKeyDown(int keyCode, KeyEvent keyEvent);
	void onRoomActivityResult(int requestCode, int resultCode, Intent data);
}
