/*
 * Scroll listener that reports the chat's visible positions with the fragment's roomRid to the room
 * activity, skipped while roomActivity is null; start and end events are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.OnScrollPositionListener;

class CommonRoomScrollCallback implements OnScrollPositionListener {
    final CommonRoomFragment fragment;

    CommonRoomScrollCallback(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onScrollPosition(int lastPosition, int firstPosition) {
        if (fragment.roomActivity != null) {
            // The argument order is last position before first.
            fragment.roomActivity.onScrollPositionChanged(fragment.roomRid, lastPosition, firstPosition);
        }
    }
}
