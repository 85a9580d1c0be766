/*
 * Draws the dots of the page the pager opened on.
 */
package cn.v6.sixrooms.dialog;

class PagerInitRunnable implements Runnable {
    final DialogChooseGifts owner;

    PagerInitRunnable(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onPageChanged(owner.viewPager.getCurrentItem());
    }
}
