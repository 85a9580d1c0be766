/*
 * Asks the platform whether the gift configuration kept on the device (given by its MD5, empty
 * when there is none) is current: the answer's type is "full" or "patch" with the download
 * addresses, or "none".
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GiftUpdateBean;
import cn.v6.sixrooms.common.JsonUtils;

public class GiftUpdateEngine {

	final GiftUpdateCallback callback;

	public GiftUpdateEngine(GiftUpdateCallback callback) {
		this.callback = callback;
	}

	public void checkUpdate(String md5) {
		new MessageEngine(new ResultCallback() {
			@Override
			public void onSuccess(String content) {
				GiftUpdateBean bean;
				try {
					bean = JsonUtils.fromJson(content, GiftUpdateBean.class);
				} catch (RuntimeException e) {
					bean = null;
				}
				if (bean == null) {
					callback.onError(1007);
				} else {
					callback.onGiftUpdate(bean);
				}
			}

			@Override
			public void onFlagError(String flag, String content) {
				callback.onContent(flag, content);
			}

			@Override
			public void onError(int code) {
				callback.onError(code);
			}
		}).request("coop-mobile-giftUpdate.php", "md5", md5);
	}
}
