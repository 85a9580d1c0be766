/*
 * Keeps one process-wide cached list of play-history entries backed by PlayHistoryDatabaseHelper.
 * The list is loaded lazily on first read and reloaded from the database after each insert. An
 * insert updates the row when an entry with the same path is already cached and adds a row
 * otherwise. It then drops one trailing entry, and its saved play position, once the list exceeds
 * MAX_NUM.
 */
package com.kk.xx.playhistory;

import android.content.Context;

import com.kk.xx.player.Utils;

import java.util.ArrayList;

/**
 * Play History Utilities
 * 
 *
 */
public class HistoryUtils {
	private static final int MAX_NUM = 100;
	private static ArrayList<PlayHistory> mPlayHistory = null;

	public static ArrayList<PlayHistory> getPlayHistoryList(Context context) {
		if (mPlayHistory == null) {
			mPlayHistory = PlayHistoryDatabaseHelper.getInstance(context)
					.getAllPlayHistory();
		}

		return mPlayHistory;
	}

	public static void insertPlayHistory(Context context, PlayHistory history) {

		// contains relies on PlayHistory.equals, which compares paths only, so replaying the same
		// file rewrites its time instead of adding a second row.
		if (getPlayHistoryList(context).contains(history)) {
			PlayHistoryDatabaseHelper.getInstance(context).update(
					history.getPath(), history);
		} else {
			PlayHistoryDatabaseHelper.getInstance(context).insert(history);
		}
		mPlayHistory = PlayHistoryDatabaseHelper.getInstance(context)
				.getAllPlayHistory();
		// max 100 records
		if (mPlayHistory != null && mPlayHistory.size() > MAX_NUM) {
			// getAllPlayHistory sorts by _time descending, so the last element has the lowest time
			// string; only one entry is removed per insert, e.g. 101 rows drop back to 100.
			PlayHistory earlyHistory = mPlayHistory.get(mPlayHistory.size() - 1);
			PlayHistoryDatabaseHelper.getInstance(context).delete(
					earlyHistory.getPath());

			Utils.removePlayPosition(context,
					mPlayHistory.get(mPlayHistory.size() - 1).getPath());
			mPlayHistory.remove(mPlayHistory.size() - 1);
		}
	}

	public static void cleanPlayHistory(Context context) {
		PlayHistoryDatabaseHelper.getInstance(context).delAllPlayHistory();
		if (mPlayHistory != null) {
			for (int i = 0; i < mPlayHistory.size(); i++) {
				Utils.removePlayPosition(context, mPlayHistory.get(i).getPath());
			}
		}
		mPlayHistory = new ArrayList<PlayHistory>();
	}
}
