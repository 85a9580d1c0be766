/*
 * The anchor's song menu: a title and the list of songs one can order (SongMenuAdapter fills it);
 * the page closes with its close button.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SubLiveListBean;

/**
 * Holds the inflated song menu and exposes its views publicly; the list view is reached from
 * outside through getLv_song_menu.
 */
public class MusicPage extends FrameLayout implements View.OnClickListener {

	public View rootView;
	public TextView titleText;
	public View songMenuLayout;
	private ListView songMenu;
	/**
	 * Replaced by setSongList. Nothing in this class reads it to fill the list view.
	 */
	private List<SubLiveListBean> songs;
	/**
	 * May be null, in which case setSongList only stores the songs.
	 */
	private final SimpleCallback playListener;

	public MusicPage(Context context, List<SubLiveListBean> songs, SimpleCallback playListener) {
		super(context);
		this.songs = songs;
		this.playListener = playListener;
		rootView = LayoutInflater.from(context).inflate(R.layout.phone_room_music_page, this, true).findViewById(R.id.ll_music_page);
		titleText = findViewById(R.id.tv_music_title);
		songMenuLayout = findViewById(R.id.ll_song_menu);
		songMenu = findViewById(R.id.lv_song_menu);
		findViewById(R.id.iv_music_close).setOnClickListener(this);
	}

	public ListView getLv_song_menu() {
		return songMenu;
	}

	/**
	 * Stores the new list, then reports onComplete to the play listener on every call, even for an
	 * empty or null list.
	 */
	public void setSongList(List<SubLiveListBean> songs) {
		this.songs = songs;
		if (playListener != null) {
			playListener.onComplete();
		}
	}

	@Override
	public void onClick(View v) {
		// Hides only the inner layout, so showing rootView again brings the page back with its
		// songs.
		rootView.setVisibility(View.GONE);
	}
}
