package cn.v6.sdk.sixrooms.coop;

/**
 * The reply to V6Coop.getFollowLiveList: result gets the JSON {"followList":[{uid,rid,username},...]},
 * errorResult the server's refusal (flag, content), error a failed request.
 */
public interface FollowListCallBack {
	void result(String result);

	void errorResult(String flag, String errorContent);

	void error(int errorCode);
}
