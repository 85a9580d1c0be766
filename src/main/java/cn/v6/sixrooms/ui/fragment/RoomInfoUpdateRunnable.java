/*
 * Holds a WrapRoomInfo and calls fragment.updateRoomInfo with it when run.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WrapRoomInfo;

class RoomInfoUpdateRunnable implements Runnable {

    private final WrapRoomInfo roomInfo;
    final CommonRoomFragment fragment;

    RoomInfoUpdateRunnable(CommonRoomFragment fragment, WrapRoomInfo roomInfo) {
        this.fragment = fragment;
        this.roomInfo = roomInfo;
    }

    @Override
    public void run() {
        this.fragment.updateRoomInfo(this.roomInfo);
    }
}
