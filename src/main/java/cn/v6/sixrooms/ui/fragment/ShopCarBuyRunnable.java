/*
 * Requests shop items from the fragment's loader, passing the stored tid, the current user's id
 * from UserManager, an empty string and the fragment's productType.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.common.UserManager;

class ShopCarBuyRunnable implements Runnable {
    final ShopCarFragment fragment;
    private final String tid;


    ShopCarBuyRunnable(ShopCarFragment fragment, String tid) {
        this.fragment = fragment;
        this.tid = tid;
    }

    @Override
    public void run() {
        String rid = UserManager.getInstance().getId();
        fragment.shopLoader.loadShopItems(tid, rid, "", fragment.productType);
    }
}
