/*
 * A click finishes the room activity, which also destroys this fragment along with it.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CommonRoomFragment fragment;

    FinishClickListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.roomActivity.finish();
    }
}
