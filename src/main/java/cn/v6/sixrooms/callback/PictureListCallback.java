/*
 * A user's pictures (a page of them) and their total.
 */
package cn.v6.sixrooms.callback;

import java.util.List;

import cn.v6.sixrooms.bean.UserPictureBean;

public interface PictureListCallback extends ApiErrorCallback {
	void onPicturesLoaded(List<UserPictureBean> pictures, int total);
}
