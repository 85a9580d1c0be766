/*
 * On focus, hides the password tip and shows the clear button only for a non-blank password; on
 * losing focus it hides the clear button but leaves the tip as it is.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterPasswordAgainFocusListener implements View.OnFocusChangeListener {
    final RegisterFragment fragment;

    RegisterPasswordAgainFocusListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.showPasswordTip(false);
            fragment.showPasswordClear(fragment.passwordAgainInput.getText().toString().trim().length() > 0);
            return;
        }
        fragment.showPasswordClear(false);
    }
}
