/*
 * The answer to a gift configuration check: where to download the new configuration (or a
 * patch) and its MD5, a flag with a message, or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GiftUpdateBean;

public interface GiftUpdateCallback {

	void onGiftUpdate(GiftUpdateBean giftUpdateBean);

	void onContent(String code, String message);

	void onError(int errCode);
}
