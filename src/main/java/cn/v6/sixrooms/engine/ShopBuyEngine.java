/*
 * Buys one offer (prop, priced entry tid) of the shop for the signed-in user, paid in 六币; the
 * reply goes to the ShopCallback (flag 105: too few coins).
 */
package cn.v6.sixrooms.engine;

public class ShopBuyEngine {

	final ShopCallback callback;

	public ShopBuyEngine(ShopCallback callback) {
		this.callback = callback;
	}

	public void buy(String encpass, String uid, String prop, String tid) {
		new MessageEngine(new ResultCallback() {
			@Override
			public void onSuccess(String content) {
				callback.onSuccess(content);
			}

			@Override
			public void onFlagError(String flag, String content) {
				callback.onContent(flag, content);
			}

			@Override
			public void onError(int errCode) {
				callback.onError(errCode);
			}
		}).request("coop-mobile-shopBuy.php", "encpass", encpass, "uid", uid, "prop", prop, "tid", tid);
	}
}
