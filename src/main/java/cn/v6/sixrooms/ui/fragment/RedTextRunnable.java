/*
 * Shows the current red count on the fragment's label and hides it unless the count is positive.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.bean.RedBean;

class RedTextRunnable implements Runnable {

    private final RedBean redBean;
    final CommonRoomFragment fragment;

    RedTextRunnable(CommonRoomFragment fragment, RedBean redBean) {
        this.fragment = fragment;
        this.redBean = redBean;
    }

    @Override
    public void run() {
        String redCountText = this.redBean.getCurrentRed();
        fragment.redCount.setText(redCountText);

        // The text must parse as an int; for example "0" keeps the label INVISIBLE and "3" shows
        // it.
        if (Integer.parseInt(redCountText) > 0) {
            fragment.redCount.setVisibility(View.VISIBLE);
        } else {
            fragment.redCount.setVisibility(View.INVISIBLE);
        }
    }
}
