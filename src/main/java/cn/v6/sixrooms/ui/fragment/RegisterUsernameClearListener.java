/*
 * Click handler that empties the username field and then hides its clear button, since nothing is
 * left to clear.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterUsernameClearListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterUsernameClearListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearUsername();
        fragment.hideUsernameClear();
    }
}
