/*
 * Orders the song at a fixed list position when its row's button is tapped. It reads the uid, name
 * and singer from the adapter's songs list at click time. A null name or singer is sent as an
 * empty string, and the third orderSong argument is always empty.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

class SongMenuClickListener implements View.OnClickListener {
	final SongMenuAdapter adapter;
	private final int position;

	SongMenuClickListener(SongMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String uid = adapter.songs.get(position).getUid();
		String songName = "";
		if(adapter.songs.get(position).getMscName() != null){
			songName = adapter.songs.get(position).getMscName();	
		}
		
		String singer = "";
		if(adapter.songs.get(position).getMscFirst() != null){
			singer = adapter.songs.get(position).getMscFirst();
		}
		adapter.activity.orderSong(songName, singer,"",uid);
	}
}
