/*
 * Turns room message events into RoommsgBean updates for the fragment; both error callbacks are
 * ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.engine.RoomMessageCallback;

class CommonRoomMessageCallback implements RoomMessageCallback {
    final CommonRoomFragment fragment;

    CommonRoomMessageCallback(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int resId) {
    }

    @Override
    public void onServerError(String tag, String content) {
    }

    @Override
    public void onMessageReceived(String rid, String content, String uid, String nn, String tm) {
        // Fields are mapped rid to typeID, nn to frid and uid to customRuid, and the bean is
        // passed on with false.
        RoommsgBean msg = new RoommsgBean();
        msg.setContent(content);
        msg.setFrid(nn);
        msg.setTm(tm);
        msg.setTypeID(rid);
        msg.setCustomRuid(uid);
        fragment.onReceivePublicMessage(msg, false);
    }

    @Override
    public void onRoomMessage(RoommsgBean msg) {
        String type = msg.getTypeID();
        // Only type 112 is forwarded; an empty type is skipped, and a non-numeric one makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(type) && Integer.parseInt(type) == 112) {
            fragment.onReceivePrivateMessage(msg);
        }
    }
}
