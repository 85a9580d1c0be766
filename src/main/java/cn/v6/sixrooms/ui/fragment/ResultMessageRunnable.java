/*
 * Passes text and detail, in that order, to fragment.handleErrorResult, then enables the follow
 * button again so it is not left disabled after the error.
 */
package cn.v6.sixrooms.ui.fragment;

class ResultMessageRunnable implements Runnable {
    final CommonRoomFragment fragment;
    private final String detail;
    private final String text;

    ResultMessageRunnable(CommonRoomFragment fragment, String text, String detail) {
        this.fragment = fragment;
        this.text = text;
        this.detail = detail;
    }

    @Override
    public void run() {
        this.fragment.handleErrorResult(this.text, this.detail);
        this.fragment.followPart.setEnabled(true);
    }
}
