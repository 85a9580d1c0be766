/*
 * The size a gift's picture is drawn at in the gift effects.
 */
package cn.v6.sixrooms.animation;

import cn.v6.sixrooms.common.ScreenUtils;

public class GiftDisplaySize {

	public static int getWidth() {
		return ScreenUtils.dpToPx(64);
	}

	public static int getHeight() {
		return ScreenUtils.dpToPx(64);
	}
}
