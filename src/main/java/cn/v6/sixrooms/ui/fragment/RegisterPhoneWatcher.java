/*
 * Text watcher that passes the password field through InputFilterUtils.filter on every edit and
 * toggles the password clear button from the watched text's length.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.v6.sixrooms.common.InputFilterUtils;

class RegisterPhoneWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterPhoneWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = fragment.passwordEditText.getText().toString();
        String newContent = InputFilterUtils.filter(content);
        // Text is only rewritten when filtering changed it, so unchanged input causes no extra
        // setText.
        if (!content.equals(newContent)) {
            fragment.passwordEditText.setText(newContent);
        }
        // The caret is moved to the end on every change, so it sits after the last character even
        // when setText replaced the content.
        fragment.passwordEditText.setSelection(fragment.passwordEditText.length());
        // The clear button follows s, the watched text, not the filtered password.
        fragment.showPasswordClear(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
