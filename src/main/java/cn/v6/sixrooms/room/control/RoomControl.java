/*
 * Controls a room session: enter or switch with room id, credentials, live type and pps, leave,
 * start or stop live, and read room data.
 */
package cn.v6.sixrooms.room.control;

import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;

import java.util.ArrayList;

public interface RoomControl {
    WrapRoomInfo getRoomInfo();

    void enterRoom(String roomId, String username, String password, int liveType, int pps);

    void leaveRoom();

    void switchRoom(String roomId, String username, String password, int liveType, int pps);

    ArrayList<RepertoryBean> getRepertoryList();

    void startLive();

    void stopLive();
}
