/*
 * The chooser's recharge link: the gift dialog's listener, on the chooser's context.
 */
package cn.v6.sixrooms.dialog;

class RechargeTouchListener extends cn.v6.sixrooms.widgets.phone.RechargeTouchListener {

    RechargeTouchListener(DialogChooseGifts owner) {
        super(owner.context);
    }
}
