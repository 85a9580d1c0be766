/*
 * The user card's logic: loads the card of a user in a room (script coop-mobile-getUserCard.php)
 * and drives the view; follows or unfollows the user's room (ProfileEngine); mutes, unmutes or
 * kicks the user through the room's chat socket (priv_stopmsg, priv_recover, priv_kill), whose
 * answer the room shows. Follow and the manage actions need the user to be signed in.
 */
package cn.v6.sixrooms.presenter;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.callback.FollowCallback;
import cn.v6.sixrooms.callback.UnfollowCallback;
import cn.v6.sixrooms.common.JsonUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ProfileEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.manager.ChatSocketManager;
import cn.v6.sixrooms.presenter.view.IUserInfoView;

public class UserInfoPresenter implements FollowCallback, UnfollowCallback {
	private IUserInfoView view;
	private UserInfoBean user;
	private String rid;
	/** Set by release: a card that arrives after the dialog closed is dropped. */
	private boolean released;

	public void attachView(IUserInfoView view) {
		this.view = view;
	}

	public void reset() {
		user = null;
		released = false;
		view.hideContent();
		view.hideBottomBar();
		view.showLoading();
	}

	/** canMute: the user may be muted now (else the manage button unmutes). */
	public void loadUserInfo(String uid, String rid, final boolean canMute) {
		this.rid = rid;
		new MessageEngine(new ResultCallback() {
			@Override
			public void onSuccess(String content) {
				if (!released) {
					showCard(content, canMute);
				}
			}

			@Override
			public void onFlagError(String flag, String content) {
				onFailed(flag, content);
			}

			@Override
			public void onError(int code) {
				onCodeError(code);
			}
		}).request("coop-mobile-getUserCard.php", "encpass", token(), "tuid", uid, "rid", rid);
	}

	void showCard(String content, boolean canMute) {
		try {
			user = JsonUtils.fromJson(content, UserInfoBean.class);
			JSONObject card = new JSONObject(content);
			view.hideLoading();
			view.onUserInfoLoaded(user);
			if (user.getAnchorLevel() > 0) {
				view.showStarLevelInfo();
			} else {
				view.hideStarLevelInfo();
			}
			view.showCoinLevelInfo();
			view.hideFriendButton();
			if (user.getUid().equals(UserManager.getLoginUid())) {
				view.hideBottomBar();
			} else {
				view.showBottomBar();
				view.showFollowState("1".equals(user.getIsfollow()));
				if ("1".equals(card.optString("manage"))) {
					view.showManageButtons(canMute);
				} else {
					view.hideManageButtons();
				}
			}
			view.showContent();
		} catch (JSONException e) {
			onCodeError(1007);
		}
	}

	public void setFollow(boolean follow) {
		if (!signedIn()) {
			return;
		}
		if (follow) {
			new ProfileEngine().follow(token(), UserManager.getLoginUid(), user.getUrid(), this);
		} else {
			new ProfileEngine().unfollow(token(), UserManager.getLoginUid(), user.getUrid(), this);
		}
	}

	public void mute() {
		manage("priv_stopmsg");
	}

	public void cancelMute() {
		manage("priv_recover");
	}

	/** The card's "out of the room" button: the user is kicked. */
	public void kick() {
		manage("priv_kill");
	}

	/** No friend service is reached from the card; its button stays hidden. */
	public void onFriendClick() {
	}

	public void release() {
		released = true;
	}

	private void manage(String command) {
		if (signedIn()) {
			ChatSocketManager.getInstance().sendCommand(command, rid, token(), user.getUid(), user.getUrid());
		}
	}

	private boolean signedIn() {
		if (!UserManager.isLogin()) {
			view.showLoginDialog();
			return false;
		}
		return user != null;
	}

	private static String token() {
		return UserManager.getToken() == null ? "" : UserManager.getToken();
	}

	@Override
	public void onFollowResult(boolean followed) {
		view.showToast(followed ? "关注成功" : "关注失败");
	}

	@Override
	public void onUnfollowResult(boolean unfollowed) {
		view.showToast(unfollowed ? "已取消关注" : "取消关注失败");
	}

	@Override
	public void onCodeError(int code) {
		view.hideLoading();
		view.showErrorToast(code);
	}

	@Override
	public void onFailed(String flag, String content) {
		view.hideLoading();
		view.handleError(flag, content);
	}
}
