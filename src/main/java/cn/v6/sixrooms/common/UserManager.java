/*
 * The signed-in user of the live-room SDK: its UserBean and session token, set on sign-in and
 * cleared on sign-out, plus what a re-login needs.
 */
package cn.v6.sixrooms.common;

import cn.v6.sixrooms.bean.UserBean;

public class UserManager {

	private static final UserManager INSTANCE = new UserManager();
	private static UserBean user;
	private static String token;
	public static String reLoginUid;
	public static String reLoginToken;
	public static String selectedUsername;
	public static int jpgCount;

	public static UserManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The signed-in user's id, or null.
	 */
	public String getId() {
		return user == null ? null : user.getId();
	}

	public static boolean isLogin() {
		return user != null;
	}

	public static UserBean getUserBean() {
		return user;
	}

	public static UserBean getLoginUser() {
		return user;
	}

	public static UserBean getLoginUserBean() {
		return user;
	}

	public static UserBean getUser() {
		return user;
	}

	public static void setUserBean(UserBean bean) {
		user = bean;
	}

	public static void saveUser(UserBean bean) {
		setUserBean(bean);
	}

	public static String getToken() {
		return token;
	}

	public static String getLoginUid() {
		return user == null ? null : user.getId();
	}

	/**
	 * The platform signed uid in with the session token; a kicked session re-logs in with them.
	 */
	public static void signIn(String uid, String name, String sessionToken) {
		UserBean bean = new UserBean();
		bean.setId(uid);
		bean.setRid(uid);
		bean.setAlias(name);
		user = bean;
		token = sessionToken;
		reLoginUid = uid;
		reLoginToken = sessionToken;
	}

	public static void signOut() {
		user = null;
		token = null;
	}
}
