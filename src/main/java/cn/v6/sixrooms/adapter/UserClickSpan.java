/*
 * Clickable span that passes a tapped user name and id to RoomActivity.onUserSpanClick. It casts
 * the adapter's context, so it needs a RoomActivity context, which RoomMsgAdapter checks before
 * creating it.
 */
package cn.v6.sixrooms.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.ui.phone.RoomActivity;

class UserClickSpan extends ClickableSpan {
    final RoomMsgAdapter adapter;

    private final String userId;

    private final String userName;

    UserClickSpan(RoomMsgAdapter adapter, String name, final String id) {
        this.adapter = adapter;
        userName = name;
        userId = id;
    }

    @Override
    public void onClick(View widget) {
        ((RoomActivity) adapter.context).onUserSpanClick(userName, userId);
    }
}
