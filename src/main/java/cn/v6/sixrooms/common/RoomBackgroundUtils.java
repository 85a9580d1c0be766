/*
 * The room's background picture: the live's large picture, else none.
 */
package cn.v6.sixrooms.common;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.WrapRoomInfo;

public class RoomBackgroundUtils {

	public static String getBackgroundUrl(WrapRoomInfo roomInfo) {
		String large = roomInfo.getLiveinfoBean() == null ? null : roomInfo.getLiveinfoBean().getLargepic();
		return TextUtils.isEmpty(large) ? null : large;
	}
}
