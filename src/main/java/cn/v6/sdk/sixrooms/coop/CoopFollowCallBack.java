package cn.v6.sdk.sixrooms.coop;

/** Tells the host app that its user followed or unfollowed the anchor ruid of room rid. */
public interface CoopFollowCallBack {
	void refreshFollow(String coopUid, String rid, String ruid, boolean followState);
}
