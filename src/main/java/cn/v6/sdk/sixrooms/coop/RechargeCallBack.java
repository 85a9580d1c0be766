package cn.v6.sdk.sixrooms.coop;

/** Tells the host app that its user coopUid paid money for the order orderId. */
public interface RechargeCallBack {
	void result(int money, String orderId, String type, String coopUid);
}
