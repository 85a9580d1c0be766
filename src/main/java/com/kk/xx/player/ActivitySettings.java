package com.kk.xx.player;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The app's settings, kept in the default shared preferences that the screens read. */
public class ActivitySettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_settings);
		addPreferencesFromResource(R.xml.settings);
	}
}
