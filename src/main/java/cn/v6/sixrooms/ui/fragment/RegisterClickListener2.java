/*
 * Click handler that empties the username field and then hides its clear button, since nothing is
 * left to clear.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterClickListener2 implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterClickListener2(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearUsername();
        fragment.hideUsernameClear();
    }
}
