/*
 * Loads a room into the activity: it clears the previous room state and socket, applies the video
 * type, then loads a background image whose result RoomImageLoadingListener handles.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

class RoomInfoLoadRunnable implements Runnable {
	final RoomActivity activity;

	private final WrapRoomInfo roomInfo;


	RoomInfoLoadRunnable(RoomActivity activity, WrapRoomInfo roomInfo) {
		this.activity = activity;
		this.roomInfo = roomInfo;
	}

	@Override
	public void run() {
		activity.resetRoomState();
		activity.closeSocket();
		LiveinfoBean liveinfoBean = roomInfo.getLiveinfoBean();
		RoominfoBean roominfoBean = roomInfo.getRoominfoBean();
		// The video type defaults to "1" and both image URLs to null when the beans are missing.
		String videoType = "1";
		String large = null;
		if (liveinfoBean != null) {
			videoType = liveinfoBean.getVideotype();
			large = liveinfoBean.getLargepic();
		}
		String userPic = null;
		if (roominfoBean != null) {
			userPic = roominfoBean.getPicuser();
		}

		activity.applyVideoType(videoType);
		// 优先使用大图，没有时使用用户头像
		String imageUrl;
		// A missing or empty large picture falls back to the user picture, which may itself be
		// null.
		if (!TextUtils.isEmpty(large)) {
			imageUrl = large;
		} else {
			imageUrl = userPic;
		}
		ImageLoader.getInstance().displayImage(imageUrl, activity.backgroundImageView, new RoomImageLoadingListener(this));
	}
}
