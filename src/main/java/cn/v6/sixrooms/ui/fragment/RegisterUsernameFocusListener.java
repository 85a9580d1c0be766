/*
 * Shows the username clear button on focus only when the trimmed username is non-empty, and hides
 * the button whenever focus leaves the field.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterUsernameFocusListener implements View.OnFocusChangeListener {
    final RegisterFragment fragment;

    RegisterUsernameFocusListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Trimming means a username of only spaces, such as "  ", counts as empty and passes
            // false.
            fragment.showUsernameClear(fragment.usernameEditText.getText().toString().trim().length() > 0);
            return;
        }
        fragment.hideUsernameClear();
    }
}
