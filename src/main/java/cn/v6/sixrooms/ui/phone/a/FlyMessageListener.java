/*
 * Callback for the fly-message confirm dialog: positive calls sendFlyMessage, and negative does
 * nothing.
 */
package cn.v6.sixrooms.ui.phone.a;

import cn.v6.sixrooms.common.DialogCallback;

class FlyMessageListener implements DialogCallback {
    final ChatInputDialog dialog;

    FlyMessageListener(ChatInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositive(int dialogId) {
        dialog.sendFlyMessage();
    }

    @Override
    public void onNegative(int dialogId) {
    }
}
