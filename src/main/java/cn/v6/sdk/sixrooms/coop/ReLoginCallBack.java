package cn.v6.sdk.sixrooms.coop;

/** Asks the host app to sign in again and re-enter the room rid of the anchor ruid. */
public interface ReLoginCallBack {
	void reLogin(String rid, String ruid);
}
