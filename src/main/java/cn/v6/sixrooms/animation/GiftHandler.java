/*
 * Relays render events to PlayerListener on the thread that created it: 0 calls onStart when a
 * gift starts showing, and 1 calls onStop when no gift animation remains.
 */
package cn.v6.sixrooms.animation;

import android.os.Handler;
import android.os.Message;

class GiftHandler extends Handler {
    final GiftPlayer owner;

    GiftHandler(GiftPlayer newOwner) {
        owner = newOwner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        // 开始一个或两个礼物的播放
        case 0:
            owner.notifyStart();
            break;
        // 结束一个或两个礼物的播放
        case 1:
            owner.notifyEnd();
            break;
        }
    }
}
