/*
 * Confirm handler for a VIP purchase dialog: only dialog id 1 triggers a buy, which shows loading
 * and calls buyItem with the fragment's prop and the tid captured at creation; cancel does
 * nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.common.DialogCallback;

class ShopVipDialogListener implements DialogCallback {
    final ShopVipItemClickListener listener;
    private final String tid;

    ShopVipDialogListener(ShopVipItemClickListener listener, String tid) {
        this.listener = listener;
        this.tid = tid;
    }

    @Override
    public void onPositive(int id) {
        if (id == 1) {
            listener.fragment.shopActivity.showLoading();
            listener.fragment.shopActivity.buyItem(listener.fragment.prop, tid);
        }
    }

    @Override
    public void onNegative(int id) {
    }
}
