/*
 * The gift catalogue for the chooser: its groups and the bag go to the pager, and the coins show.
 */
package cn.v6.sixrooms.dialog;

import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.engine.GiftRepository;

import java.util.ArrayList;

class GiftListCallback implements GiftRepository.GiftsCallback {
    final DialogChooseGifts owner;

    GiftListCallback(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onGiftsLoaded(ArrayList<WrapGiftItem> pages) {
        owner.setGiftList(new ArrayList<WrapGiftItem>(pages));
        owner.setRepertory(null);
        owner.setupViewPager();
        owner.refreshCoin();
    }

    @Override
    public void onError(int errorCode) {
    }
}
