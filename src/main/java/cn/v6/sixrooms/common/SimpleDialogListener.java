/*
 * Forwards confirm and cancel clicks to the callback, always passing position 0, and ignores both
 * when the callback is null.
 */
package cn.v6.sixrooms.common;

class SimpleDialogListener implements DialogClickListener {

    private final DialogCallback callback;

    SimpleDialogListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        if (callback != null) {
            callback.onPositive(0);
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onNegative(0);
        }
    }
}
