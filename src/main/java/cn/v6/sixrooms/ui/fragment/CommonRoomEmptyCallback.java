/*
 * Completion listener whose onComplete has an empty body, so completion events cause no change
 * here.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.SimpleCallback;

class CommonRoomEmptyCallback implements SimpleCallback {
    final CommonRoomFragment fragment;

    CommonRoomEmptyCallback(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
    }
}
