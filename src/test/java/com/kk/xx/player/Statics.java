/*
 * Nulls, by reflection, the mInstance field of four database helpers and HistoryUtils'
 * mPlayHistory.
 */
package com.kk.xx.player;

import com.kk.filescanner.DatabaseHelper;
import com.kk.filescanner.VideoDatabaseHelper;
import com.kk.xx.jiami.EnCodeDatabaseHelper;
import com.kk.xx.playhistory.HistoryUtils;
import com.kk.xx.playhistory.PlayHistoryDatabaseHelper;

import java.lang.reflect.Field;

/** Clears the app's static singletons, which outlive one test's application. */
class Statics {
	static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] { DatabaseHelper.class, VideoDatabaseHelper.class,
				EnCodeDatabaseHelper.class, PlayHistoryDatabaseHelper.class }) {
			set(c, "mInstance");
		}
		set(HistoryUtils.class, "mPlayHistory");
	}

	private static void set(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// Static fields take a null receiver; getDeclaredField sees only fields declared on that
		// class, so a renamed field throws NoSuchFieldException.
		f.set(null, null);
	}
}
