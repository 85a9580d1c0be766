/*
 * Base of the room screen's fragments: what the room activity calls on the screen it hosts
 * (RoomActivity.addRoomListener), room data, view requests, its own events, the chat session's
 * events and the user's state in the room.
 */
package cn.v6.sixrooms.ui.fragment;

import android.support.v4.app.Fragment;

import cn.v6.sixrooms.manager.ChatCallback;
import cn.v6.sixrooms.room.callback.RoomActionCallback;
import cn.v6.sixrooms.room.callback.RoomDataCallback;
import cn.v6.sixrooms.room.callback.RoomStateCallback;
import cn.v6.sixrooms.room.callback.RoomViewCallback;

public abstract class RoomBaseFragment extends Fragment implements RoomDataCallback, RoomViewCallback,
		RoomActionCallback, RoomStateCallback, ChatCallback {

	@Override
	public boolean isGestureEnabled() {
		return true;
	}
}
