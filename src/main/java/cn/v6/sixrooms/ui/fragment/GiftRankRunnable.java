/*
 * Puts the room's gift ranking from the chat socket in the fans page's rank popup, whose gift tab
 * asked for it.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.GiftListBean;

class GiftRankRunnable implements Runnable {

    private final GiftListBean giftList;
    final CommonRoomFragment fragment;

    GiftRankRunnable(CommonRoomFragment fragment, GiftListBean giftList) {
        this.fragment = fragment;
        this.giftList = giftList;
    }

    @Override
    public void run() {
        if (fragment.fansPage != null && giftList.getContent() != null) {
            fragment.fansPage.updateGiftList(giftList.getContent());
        }
    }
}
