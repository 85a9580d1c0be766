/*
 * Starts a VIP shop load, passing the session login key for the shop activity, the current user's
 * id, an empty string and the fragment's productType to the loader.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;

class ShopVipLoadRunnable implements Runnable {
    final ShopVipFragment fragment;

    ShopVipLoadRunnable(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String loginKey = SessionUtils.getLoginKey(fragment.shopActivity);
        String uid = UserManager.getInstance().getId();
        fragment.shopLoader.loadShopItems(loginKey, uid, "", fragment.productType);
    }
}
