/*
 * Lists the play history kept by HistoryUtils and replays an entry in VideoViewLocal. The adapter
 * holds no copy of the list: every count and item call reads it from HistoryUtils again. Calling
 * notifyDataSetChanged after the stored history changes, on resume or after clearing, is therefore
 * all a refresh needs.
 */
package com.kk.xx.player;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.xx.playhistory.HistoryUtils;
import com.kk.xx.playhistory.PlayHistory;
import com.kk.xx.playhistory.PlayHistoryTextView;

import java.io.File;

/** The played videos, newest first; a tap plays one again, the menu clears the list. */
public class PlayHistoryActivity extends ListActivity {
	private BaseAdapter mAdapter = new BaseAdapter() {
		public int getCount() {
			return HistoryUtils.getPlayHistoryList(PlayHistoryActivity.this).size();
		}

		public PlayHistory getItem(int position) {
			return HistoryUtils.getPlayHistoryList(PlayHistoryActivity.this).get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PlayHistoryTextView view = new PlayHistoryTextView(PlayHistoryActivity.this, getItem(position));
			view.setIcon(getResources().getDrawable(R.drawable.video));
			return view;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_history);
		setContentView(R.layout.file_list);
		((TextView) findViewById(android.R.id.empty)).setText(R.string.no_history);
		setListAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up plays recorded while this screen was in the background.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String path = ((PlayHistory) mAdapter.getItem(position)).getPath();
		// A history entry can outlive its file; a toast is shown instead of starting the player.
		if (!new File(path).exists()) {
			Toast.makeText(this, R.string.vidio_file_not_exist, Toast.LENGTH_LONG).show();
			return;
		}
		// VideoViewLocal reads the path from the "data.Extra" extra.
		startActivity(new Intent(this, VideoViewLocal.class).putExtra("data.Extra", path));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.history_clear);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu holds one item, so any selection clears the history.
		HistoryUtils.cleanPlayHistory(this);
		mAdapter.notifyDataSetChanged();
		return true;
	}
}
