/*
 * Outcome of loading the shop's offers: VIP and green card offers, cars, or guard offers; a flag
 * other than success with its message, or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;

import java.util.List;

public interface ShopLoadCallback {
	public void onShopItemLoaded(ShopItemBean result);

	public void onShopCarLoaded(ShopItemCarBean result);

	public void onGuardPropsLoaded(List<GuardPropBean> result);

	public void onServerError(String tag, String msg);

	public void onSystemError(int errCode);
}
