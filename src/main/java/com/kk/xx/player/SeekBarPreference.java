package com.kk.xx.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * The fast-forward step of the player: a seek bar whose position is stored as an int,
 * and read back in seconds through getFastInterval.
 */
public class SeekBarPreference extends DialogPreference {
	private static final int MAX = 29;
	static final int DEFAULT = 2;
	private SeekBar mSeekBar;
	private int mValue = DEFAULT;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Seconds of one fast-forward step for a stored seek bar position. */
	public static int getFastInterval(int storedValue) {
		return storedValue + 1;
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, DEFAULT);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		setValue(restorePersistedValue ? getPersistedInt(mValue) : (Integer) defaultValue);
	}

	@Override
	protected View onCreateDialogView() {
		mSeekBar = new SeekBar(getContext());
		mSeekBar.setMax(MAX);
		mSeekBar.setProgress(mValue);
		return mSeekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult && callChangeListener(mSeekBar.getProgress())) {
			setValue(mSeekBar.getProgress());
		}
	}

	private void setValue(int value) {
		mValue = value;
		persistInt(value);
		setSummary(getContext().getString(R.string.fast_interval_summary, getFastInterval(value)));
	}
}
