/*
 * Clickable text span that forwards a click to the room activity, passing the two ids captured
 * when the span was built.
 */
package cn.v6.sixrooms.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.ui.phone.RoomActivity;

class NameClickSpan extends ClickableSpan {
	private final String customRuid;
	final FullScreenRoomMsgAdapter adapter;
	private final String frid;

	NameClickSpan(FullScreenRoomMsgAdapter adapter, String frid, String customRuid) {
		this.adapter = adapter;
		this.frid = frid;
		this.customRuid = customRuid;
	}

	/**
	 * Casts the adapter's context to RoomActivity, so the span works only when that adapter was
	 * created with a RoomActivity.
	 */
	@Override
	public void onClick(View widget) {
		((RoomActivity) adapter.context).onMessageClick(frid, customRuid);
	}

}
