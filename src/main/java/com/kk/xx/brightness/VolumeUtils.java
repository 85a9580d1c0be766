/*
 * Converts the media stream (STREAM_MUSIC) volume between AudioManager's integer steps and a 0–100
 * percentage, reading the stream maximum on every call.
 */
package com.kk.xx.brightness;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtils {

	/**
	 * 返回当前媒体音量的百分比（整数）
	 */
	public static int getCurVolume(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Integer division rounds down: step 8 of a maximum of 15 gives 8*100/15 = 53.
		return curVolume * 100 / maxVolume;
	}

	// rounded up, so that the floored percentage of getCurVolume gives back the same step
	public static void setVolume(Context context,int percentage) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// With a maximum of 15 and 50 percent, (750+99)/100 = 8; flag 0 changes the level without
		// showing volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (percentage*maxVolume+99)/100, 0);
	}
}
