/*
 * Shows the about text as the whole screen in one TextView, under the help menu's title string.
 */
package com.kk.xx.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_help);
		TextView text = new TextView(this);
		text.setText(R.string.about_text);
		setContentView(text);
	}
}
