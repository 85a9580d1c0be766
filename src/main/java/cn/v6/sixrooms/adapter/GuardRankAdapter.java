/*
 * Rows of the guard popup's list (guards, admins or spectators): name and room number.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

/**
 * Uses the same row layout as the gift ranking, with the room number shown where the coin count
 * goes.
 */
public class GuardRankAdapter extends BaseAdapter {
	private final BaseRoomActivity activity;
	private final List<UserInfoBean> users;

	public GuardRankAdapter(BaseRoomActivity activity, List<UserInfoBean> users) {
		this.activity = activity;
		this.users = users;
	}

	public void removeItem(int position) {
		// The entry is removed from the caller's own list, then the rows are refreshed, so each
		// later row's place drops by one.
		users.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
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
			convertView = View.inflate(activity, R.layout.pop_rank_fans_item, null);
		}
		// The place is position + 1, and the room number is wrapped in brackets, e.g. urid 123
		// shows "(123)".
		UserInfoBean user = users.get(position);
		((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getUname());
		((TextView) convertView.findViewById(R.id.tv_coin6)).setText("(" + user.getUrid() + ")");
		return convertView;
	}
}
