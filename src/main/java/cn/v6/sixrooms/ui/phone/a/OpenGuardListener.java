/*
 * Callback for the guard prompt's confirm dialog: positive calls openGuard on the room activity
 * reached through the permission listener's dialog, and negative does nothing.
 */
package cn.v6.sixrooms.ui.phone.a;

import cn.v6.sixrooms.common.DialogCallback;

class OpenGuardListener implements DialogCallback {
    final ExpressionPermissionListener listener;

    OpenGuardListener(ExpressionPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPositive(int dialogId) {
        listener.dialog.activity.openGuard();
    }

    @Override
    public void onNegative(int dialogId) {
    }
}
