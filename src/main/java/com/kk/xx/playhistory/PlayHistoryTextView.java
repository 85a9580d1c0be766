/*
 * Lays out one play-history entry in a LinearLayout: an icon set later through setIcon, the file
 * name stretched over the spare width by weight 1, and the formatted play time.
 */
package com.kk.xx.playhistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every item of ArrayList of history
 * 
 * 
 */

public class PlayHistoryTextView extends LinearLayout {
	private Context mContext;
	private TextView mText = null;
	private TextView mTime = null;
	private ImageView mIcon = null;
	private final SimpleDateFormat mFormater = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public PlayHistoryTextView(Context context, PlayHistory playHistory) {
		super(context);
		mContext = context;
		mIcon = new ImageView(context);
		addView(mIcon);
		mText = new TextView(context);
		addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mTime = new TextView(context);
		addView(mTime);
		setText(playHistory.getPath());
		setTime(playHistory.getTime());
	}

	/**
	 * Shows only the last path segment, e.g. /sdcard/a/b.mp4 becomes b.mp4.
	 */
	public void setText(String path) {
		mText.setText(new File(path).getName());
	}

	/**
	 * date must be a decimal epoch-millisecond string, e.g. "1000" is one second after the epoch
	 * in the device time zone; a non-numeric string throws NumberFormatException and null throws
	 * NullPointerException.
	 */
	public void setTime(String date) {
		Date time = new Date(Long.valueOf(date.toString()));
		mTime.setText(mFormater.format(time));
	}

	public void setIcon(Drawable icon) {
		mIcon.setImageDrawable(icon);
	}

}
