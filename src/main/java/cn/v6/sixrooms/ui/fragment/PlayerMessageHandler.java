/*
 * Handles player notifications on the handler's thread. Message 5, sent by PlayerManagerListener
 * when video is displayed, notifies the host RoomActivity; message 31 plays playUrl again.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.v6.sixrooms.ui.phone.RoomActivity;

class PlayerMessageHandler extends Handler {
    final FragmentPlayer player;

    PlayerMessageHandler(FragmentPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // Skipped when the fragment is detached; the host is assumed to be a RoomActivity.
                FragmentActivity activity = player.getActivity();
                if (activity != null) {
                    ((RoomActivity) activity).onVideoDisplayed();
                }

                break;
            case 31:
                // Playing again needs canPlay and a non-empty URL; otherwise the message is
                // dropped.
                if ((player.canPlay) && (!TextUtils.isEmpty(this.player.playUrl))) {
                    this.player.play(this.player.playUrl);
                }
                break;
            default:
                break;
        }
    }
}
