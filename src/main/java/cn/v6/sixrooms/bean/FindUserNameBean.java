/*
 * Two user names shown on one row.
 */
package cn.v6.sixrooms.bean;

public class FindUserNameBean {

	private String usernameLeft;
	private String usernameRight;

	public String getUsernameLeft() {
		return usernameLeft;
	}

	public String getUsernameRight() {
		return usernameRight;
	}
}
