/*
 * The menu shown over a user tapped in the room: public chat, private chat, profile and gift for
 * everyone, then kick, mute and unmute for the room's owner or manager (positions 0 to 6 are the
 * actions the room screen runs).
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class PublicMenuAdapter extends BaseAdapter {

	private static final String[] ITEMS = {"公聊", "私聊", "资料", "送礼", "踢出", "禁言", "解禁"};
	private final Context context;
	private boolean roomManager;

	public PublicMenuAdapter(Context context, boolean isOwner) {
		this.context = context;
		this.roomManager = isOwner;
	}

	public void setRoomManager(boolean roomManager) {
		this.roomManager = roomManager;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return roomManager ? ITEMS.length : 4;
	}

	@Override
	public Object getItem(int position) {
		return ITEMS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 24, 0, 24);
		cell.setTextColor(0xFF212121);
		cell.setText(ITEMS[position]);
		return cell;
	}
}
