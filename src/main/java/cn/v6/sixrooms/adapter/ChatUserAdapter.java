/*
 * The users a gift can be sent to in the gift dialog's target popup, by name.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

import java.util.List;

/**
 * The adapter reads the caller's list directly, so changes to that list show only after
 * notifyDataSetChanged.
 */
public class ChatUserAdapter extends BaseAdapter {

	private final List<UserInfoBean> users;
	private final BaseRoomActivity activity;

	public ChatUserAdapter(List<UserInfoBean> users, BaseRoomActivity activity) {
		this.users = users;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the popup shows no rows instead of failing on size().
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is cast to TextView below, so this layout's root view must be a TextView.
			convertView = View.inflate(activity, R.layout.phone_room_chat_user_item, null);
		}
		((TextView) convertView).setText(users.get(position).getUname());
		return convertView;
	}
}
