/*
 * Deferred task that asks V6Coop to log in again with the uid and token kept in UserManager.
 */
package cn.v6.sixrooms.common;

import cn.v6.sdk.sixrooms.coop.V6Coop;

class ReloginRunnable implements Runnable {
    final SessionKickHandler sessionKickHandler;

    ReloginRunnable(SessionKickHandler sessionKickHandler) {
        this.sessionKickHandler = sessionKickHandler;
    }

    @Override
    public void run() {
        V6Coop.getInstance().reLogin(UserManager.reLoginUid, UserManager.reLoginToken);
    }
}
