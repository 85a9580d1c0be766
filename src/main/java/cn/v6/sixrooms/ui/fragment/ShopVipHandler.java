/*
 * Handler bound to the VIP shop fragment whose switch has no cases, so every message it receives
 * is ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;

class ShopVipHandler extends Handler {
    final ShopVipFragment fragment;

    ShopVipHandler(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        }
    }
}
