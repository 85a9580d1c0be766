/*
 * Loads the shop's offers of one product type from the platform: "vip" (purple and golden VIP),
 * "gcard" (green card) or "car" (cars, each made into its CarBean by ResourceUtils; an unknown car
 * keeps none). The reply goes to the ShopLoadCallback.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.utils.ResourceUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ShopLoader {

	final ShopLoadCallback callback;

	public ShopLoader(ShopLoadCallback callback) {
		this.callback = callback;
	}

	public void loadShopItems(String encpass, final String uid, String rid, final String productType) {
		new MessageEngine(new ResultCallback() {
			@Override
			public void onSuccess(String content) {
				try {
					if ("car".equals(productType)) {
						ShopItemCarBean cars = new Gson().fromJson(content, ShopItemCarBean.class);
						for (ShopItemCarBean.Item item : cars.getList()) {
							item.setCar(ResourceUtils.getCarBean(item.getProp(), uid));
						}
						callback.onShopCarLoaded(cars);
					} else {
						callback.onShopItemLoaded(new Gson().fromJson(content, ShopItemBean.class));
					}
				} catch (JsonParseException e) {
					callback.onSystemError(1007);
				}
			}

			@Override
			public void onFlagError(String flag, String content) {
				callback.onServerError(flag, content);
			}

			@Override
			public void onError(int errCode) {
				callback.onSystemError(errCode);
			}
		}).request("coop-mobile-shopList.php", "encpass", encpass, "uid", uid, "rid", rid, "type", productType);
	}
}
