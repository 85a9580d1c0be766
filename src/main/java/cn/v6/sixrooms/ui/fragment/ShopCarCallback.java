/*
 * Shop loader callback for the car fragment: a loaded car list is stored on the shop activity as
 * shopItemCarBean before the fragment renders and loading is hidden. Server and system errors hide
 * loading and pass the tag and message, or the resource id, to the activity. Item and guard-prop
 * results are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.ShopLoadCallback;

import java.util.List;

class ShopCarCallback implements ShopLoadCallback {
    final ShopCarFragment fragment;

    ShopCarCallback(ShopCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShopCarLoaded(ShopItemCarBean result) {
        fragment.shopActivity.shopItemCarBean = result;
        fragment.showShopData();
        fragment.shopActivity.hideLoading();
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
    public void onShopItemLoaded(ShopItemBean result) {
    }

    @Override
    public void onGuardPropsLoaded(List<GuardPropBean> result) {
    }
}
