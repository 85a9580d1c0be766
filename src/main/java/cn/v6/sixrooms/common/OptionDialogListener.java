/*
 * Maps a ShopCarDialog's confirm and cancel to onPositive and onNegative with the stored position;
 * the callback must not be null.
 */
package cn.v6.sixrooms.common;

class OptionDialogListener implements ShopCarDialogListener {

    private final DialogCallback callback;

    private final int position;

    OptionDialogListener(DialogCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        callback.onPositive(position);
    }

    @Override
    public void onCancel() {
        callback.onNegative(position);
    }
}
