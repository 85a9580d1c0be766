/*
 * Callback for the VIP prompt's confirm dialog: positive opens ShopActivity from the room
 * activity, and negative does nothing.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.content.Intent;

import cn.v6.sixrooms.common.DialogCallback;
import cn.v6.sixrooms.ui.phone.ShopActivity;

class VipPurchaseListener implements DialogCallback {
    final ExpressionPermissionListener listener;

    VipPurchaseListener(ExpressionPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPositive(int dialogId) {
        Intent intent = new Intent(listener.dialog.activity, ShopActivity.class);
        // ShopActivity receives the extra "which" with the value "gvip".
        intent.putExtra("which", "gvip");//打开商城页面
        listener.dialog.activity.startActivity(intent);
    }

    @Override
    public void onNegative(int dialogId) {
    }
}
