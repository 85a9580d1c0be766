/*
 * What the user card shows, driven by UserInfoPresenter.
 */
package cn.v6.sixrooms.presenter.view;

import cn.v6.sixrooms.bean.UserInfoBean;

public interface IUserInfoView {
	void onUserInfoLoaded(UserInfoBean userInfo);

	void hideContent();

	void showContent();

	void showLoading();

	void hideLoading();

	void showFollowState(boolean isFollow);

	/**
	 * UserInfoPresenter passes the canMute it got in loadUserInfo, only when the card's manage
	 * field is "1".
	 */
	void showManageButtons(boolean canMute);

	void hideManageButtons();

	void showBottomBar();

	void hideBottomBar();

	void showFriendButton(boolean show);

	/**
	 * UserInfoPresenter calls this for every card it shows.
	 */
	void hideFriendButton();

	/**
	 * code is the platform's flag string and msg its content text.
	 */
	void handleError(String code, String msg);

	void showLoginDialog();

	/**
	 * UserInfoPresenter passes its error code here, such as 1007 when a card can't be parsed.
	 */
	void showErrorToast(int resId);

	void showToast(String msg);

	void showNotice(String msg);

	void showTip(String msg);

	void showStarLevelInfo();

	void hideStarLevelInfo();

	void showCoinLevelInfo();

	void hideCoinLevelInfo();
}
