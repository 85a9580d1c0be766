/*
 * Sends a confirm click to the callback's onPositive with the stored position, doing nothing when
 * the callback is null; cancel clicks never reach the callback.
 */
package cn.v6.sixrooms.common;

class CancelableDialogListener implements DialogClickListener {

    private final DialogCallback callback;

    private final int position;

    CancelableDialogListener(DialogCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        if (callback != null) {
            callback.onPositive(position);
        }
    }

    @Override
    public void onCancel() {
        // 取消时不回调
    }
}
