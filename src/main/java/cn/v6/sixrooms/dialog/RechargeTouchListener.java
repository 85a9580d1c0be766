/*
 * The chooser's recharge link opens the recharge screen V6Coop names.
 */
package cn.v6.sixrooms.dialog;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.v6.sdk.sixrooms.coop.V6Coop;

class RechargeTouchListener implements View.OnTouchListener {
    final DialogChooseGifts owner;

    RechargeTouchListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String className = V6Coop.getUserCoopPaySDK() ? "cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity"
                    : "cn.v6.sixrooms.pay.ui.activity.RechargeActivity";
            try {
                owner.context.startActivity(new Intent(owner.context, Class.forName(className)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
