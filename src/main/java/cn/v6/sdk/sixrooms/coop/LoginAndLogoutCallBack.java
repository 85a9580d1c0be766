package cn.v6.sdk.sixrooms.coop;

/** Tells the host app the result of a sign-in and a sign-out of its user coopUid. */
public interface LoginAndLogoutCallBack {
	void loginResult(boolean loginResult, String coopUid);

	void logoutResult(String coopUid);
}
