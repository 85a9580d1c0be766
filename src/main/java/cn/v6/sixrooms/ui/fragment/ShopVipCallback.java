/*
 * Applies loaded VIP shop data to the activity's shared shopItemBean and picks the list this
 * fragment shows based on its shopType; every path ends with loading hidden and the data rendered.
 * Errors hide loading and go to the activity, while car and guard-prop results are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.ShopLoadCallback;

import java.util.List;

class ShopVipCallback implements ShopLoadCallback {
    final ShopVipFragment fragment;

    ShopVipCallback(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShopItemLoaded(ShopItemBean result) {
        // For "pvip" both Z and H are copied, and the fragment shows Z.
        if ("pvip".equals(fragment.shopType)) {
            fragment.shopActivity.shopItemBean.setZ(result.getZ());
            fragment.shopActivity.shopItemBean.setH(result.getH());
            fragment.shopItem = fragment.shopActivity.shopItemBean.getZ();
        } else if ("gvip".equals(fragment.shopType)) {
            fragment.shopActivity.shopItemBean.setZ(result.getZ());
            fragment.shopActivity.shopItemBean.setH(result.getH());
            fragment.shopItem = fragment.shopActivity.shopItemBean.getH();
        } else if ("gcard".equals(fragment.shopType)) {
            fragment.shopActivity.shopItemBean.setG(result.getG());
            fragment.shopItem = fragment.shopActivity.shopItemBean.getG();
        }
        // Loading is hidden before rendering starts.
        fragment.shopActivity.hideLoading();
        fragment.showShopData();
    }

    @Override
    public void onServerError(String tag, String msg) {
        fragment.shopActivity.hideLoading();
        fragment.shopActivity.handleErrorResult(tag, msg, fragment.shopActivity);
    }

    @Override
    public void onSystemError(int messageResId) {
        fragment.shopActivity.hideLoading();
        fragment.shopActivity.showErrorToast(messageResId);
    }

    @Override
    public void onShopCarLoaded(ShopItemCarBean result) {
    }

    @Override
    public void onGuardPropsLoaded(List<GuardPropBean> result) {
    }
}
