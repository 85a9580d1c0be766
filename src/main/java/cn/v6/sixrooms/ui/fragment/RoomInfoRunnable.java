/*
 * Holds a WrapRoomInfo and passes that same reference to fragment.updateRoomInfo when run.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WrapRoomInfo;

class RoomInfoRunnable implements Runnable {

    private final WrapRoomInfo roomInfo;
    final CommonRoomFragment fragment;

    RoomInfoRunnable(CommonRoomFragment commonroomfragment, WrapRoomInfo wraproominfo) {
        this.fragment = commonroomfragment;
        this.roomInfo = wraproominfo;
    }

    @Override
    public void run() {
        fragment.updateRoomInfo(roomInfo);
    }
}
