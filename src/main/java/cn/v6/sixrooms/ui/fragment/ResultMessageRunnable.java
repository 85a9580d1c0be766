/*
 * Passes text and detail, in that order, to fragment.handleErrorResult, then enables the follow
 * button again so it is not left disabled after the error.
 */
package cn.v6.sixrooms.ui.fragment;

class ResultMessageRunnable implements Runnable {
    final CommonRoomFragment fragment;
    private final String detail;
    private final String text;

    ResultMessageRunnable(CommonRoomFragment paramCommonRoomFragment, String paramString1, String paramString2) {
        this.fragment = paramCommonRoomFragment;
        this.text = paramString1;
        this.detail = paramString2;
    }

    @Override
    public void run() {
        this.fragment.handleErrorResult(this.text, this.detail);
        this.fragment.followPart.setEnabled(true);
    }
}
