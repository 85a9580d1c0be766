/*
 * On confirmation, closes everything through V6Coop, then logs in again 300 ms later through
 * ReloginRunnable; declining does nothing.
 */
package cn.v6.sixrooms.common;

import android.os.Handler;

import cn.v6.sdk.sixrooms.coop.V6Coop;

public class SessionKickHandler implements DialogCallback {

    @Override
    public void onPositive(int which) {
        V6Coop.getInstance().closeAll();
        new Handler().postDelayed(new ReloginRunnable(this), 300);
    }


    @Override
    public void onNegative(int which) {

    }
}
