/*
 * Status bar colours the room screens switch to (the chat input shows a white bar while it is
 * open); a BaseRoomActivity with no style keeps its theme's colour.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Color;

public enum StatusBarStyle {
	WHITE(Color.WHITE);

	final int color;

	StatusBarStyle(int color) {
		this.color = color;
	}
}
