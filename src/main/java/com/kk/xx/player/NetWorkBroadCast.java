/*
 * Broadcast receiver whose onReceive takes no action on any intent.
 */
package com.kk.xx.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkBroadCast extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
