/*
 * Asks for a user's info for one callback (ProfileEngine.getUserInfo): tuid's, or with tuid empty
 * the signed-in user's own (its coins after a purchase or a gift).
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.callback.UserInfoCallback;

public class UserInfoRequest {

	final UserInfoCallback callback;

	public UserInfoRequest(UserInfoCallback callback) {
		this.callback = callback;
	}

	public void getUserInfo(String encpass, String tuid) {
		new ProfileEngine().getUserInfo(encpass, tuid, callback);
	}
}
