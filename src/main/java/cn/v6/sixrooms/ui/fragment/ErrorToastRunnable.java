/*
 * Shows the error toast for the stored code and enables the follow button again, so the user can
 * retry after a failure.
 */
package cn.v6.sixrooms.ui.fragment;

class ErrorToastRunnable implements Runnable {
    final CommonRoomFragment fragment;
    private final int errorCode;

    ErrorToastRunnable(CommonRoomFragment fragment, int errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        this.fragment.roomActivity.showErrorToast(this.errorCode);
        this.fragment.followPart.setEnabled(true);
    }
}
