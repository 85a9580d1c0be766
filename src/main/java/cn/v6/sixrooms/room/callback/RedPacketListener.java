/*
 * Hands a single RedBean to an implementer in one callback.
 */
package cn.v6.sixrooms.room.callback;

import cn.v6.sixrooms.bean.RedBean;

public interface RedPacketListener {

    void onRedPacket(RedBean redBean);
}
