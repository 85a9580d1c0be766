/*
 * Reports a feature switch state, which is false whatever context is passed.
 */
package cn.v6.sixrooms.common;

import android.content.Context;

public class FeatureSwitchUtils {
	
	public static boolean isEnabled(Context context){
		return false;
	}

}
