/*
 * Opens the settings screen and checks that the defaults it writes parse the way the player reads
 * them. It then picks a fast-forward step in the seek-bar dialog and reads it back. The stored int
 * always goes through SeekBarPreference.getFastInterval before comparing: the default reads as 3,
 * and progress 9 reads as 10.
 */
package com.kk.xx.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

	@Test
	public void settingsStoreWhatThePlayerReads() {
		ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(activity);
		// read as MainActivity and VideoViewLocal read them
		assertTrue(share.getBoolean("key_autoscan", false));
		// Quality and mode are stored as strings, so Integer.valueOf parses them; the "x" default
		// would throw NumberFormatException if a key were missing.
		assertEquals(0, (int) Integer.valueOf(share.getString("key_play_qulity", "x")));
		assertEquals(1, (int) Integer.valueOf(share.getString("key_ff_mode", "x")));
		assertEquals(3, SeekBarPreference.getFastInterval(share.getInt("key_fast_interval", -1)));

		// the fast-forward step is picked on a seek bar in a dialog
		activity.getPreferenceScreen().onItemClick(null, null, 7, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(dialog).getView()).setProgress(9);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets work posted by the OK click run before the preference is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, SeekBarPreference.getFastInterval(share.getInt("key_fast_interval", -1)));
	}
}
