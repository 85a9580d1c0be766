package cn.v6.sixrooms.common;

/**
 * Maps confirm and cancel clicks to onPositive and onNegative with the stored position; the
 * callback must not be null.
 */
class PositionedDialogListener implements DialogClickListener {

    private final DialogCallback callback;

    private final int position;

    PositionedDialogListener(DialogCallback callback, int position) {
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
