/*
 * Pushes the coin6 balance from an UpdateCoinWealthBean into the room's gift dialog when run; it
 * does nothing if no dialog is open or the bean is null.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UpdateCoinWealthBean;

class CoinUpdateRunnable implements Runnable {

    private final UpdateCoinWealthBean coinBean;
    final CommonRoomFragment fragment;

    CoinUpdateRunnable(CommonRoomFragment fragment, UpdateCoinWealthBean coinBean) {
        this.fragment = fragment;
        this.coinBean = coinBean;
    }

    @Override
    public void run() {
        if (this.fragment.giftDialog == null || this.coinBean == null) {
            return;
        }
        this.fragment.giftDialog.updateCoin6(coinBean.getCoin6());
    }
}
