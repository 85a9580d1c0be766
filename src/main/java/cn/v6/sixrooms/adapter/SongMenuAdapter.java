/*
 * Lists songs from a song menu, and each row shows a name, an optional singer and an order button.
 * getView reuses rows through SongMenuViewHolder tags and attaches a SongMenuClickListener holding
 * the row's position. That listener reads the same songs list through package access and calls
 * orderSong on the room activity. A null songs list reads as empty to the count methods.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

import java.util.List;

public class SongMenuAdapter extends BaseAdapter{
	/**
	 * Package-visible so SongMenuClickListener can read the song at its position when clicked.
	 */
	List<SubLiveListBean> songs;
	
	BaseRoomActivity activity;

	public SongMenuAdapter(Context context,List<SubLiveListBean> songs) {
		// The context must be a BaseRoomActivity, or this cast throws ClassCastException.
		this.activity = (BaseRoomActivity) context;
		this.songs = songs;
	}

	@Override
	public int getCount() {
		return songs == null ? 0 : songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs == null ? null : songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return songs == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongMenuViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.song_menu_listview_item, null);
			viewHolder = new SongMenuViewHolder();
			viewHolder.nameText = convertView.findViewById(R.id.tv_song_menu_name);
			viewHolder.singerText = convertView.findViewById(R.id.tv_song_menu_singer);
			viewHolder.okText = convertView.findViewById(R.id.tv_song_menu_ok);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SongMenuViewHolder) convertView.getTag();
		}
		// A null name leaves the name view's current text unchanged.
		if(songs.get(position).getMscName() != null){
			viewHolder.nameText.setText(songs.get(position).getMscName());
		}
			
		// The singer view is visible only for a non-null, non-empty singer.
		if(songs.get(position).getMscFirst() != null && !songs.get(position).getMscFirst().equals("")){
			viewHolder.singerText.setVisibility(View.VISIBLE);
			viewHolder.singerText.setText(songs.get(position).getMscFirst());
		} else {
			viewHolder.singerText.setVisibility(View.GONE);
		}
		// A new listener is made on each bind, so a recycled button orders the song now at this
		// position.
		viewHolder.okText.setOnClickListener(new SongMenuClickListener(this, position));
		return convertView;
	}


}
