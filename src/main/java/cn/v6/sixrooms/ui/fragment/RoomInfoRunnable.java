/*
 * Holds a WrapRoomInfo and passes that same reference to fragment.updateRoomInfo when run.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WrapRoomInfo;

class RoomInfoRunnable implements Runnable {

    private final WrapRoomInfo roomInfo;
    final CommonRoomFragment fragment;

    RoomInfoRunnable(CommonRoomFragment fragment, WrapRoomInfo roomInfo) {
        this.fragment = fragment;
        this.roomInfo = roomInfo;
    }

    @Override
    public void run() {
        fragment.updateRoomInfo(roomInfo);
    }
}
