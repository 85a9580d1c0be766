/*
 * Each page the pager turns to draws its group's dots.
 */
package cn.v6.sixrooms.dialog;

import android.support.v4.view.ViewPager;

class GiftPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final DialogChooseGifts owner;

    GiftPageChangeListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.onPageChanged(position);
    }
}
