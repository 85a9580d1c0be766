/*
 * Text watcher that passes the repeated password field through InputFilterUtils.filter on every edit and
 * toggles the password clear button from the watched text's length.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.v6.sixrooms.common.InputFilterUtils;

class RegisterPasswordAgainWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterPasswordAgainWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = fragment.passwordAgainInput.getText().toString();
        String newContent = InputFilterUtils.filter(content);
        // Text is only rewritten when filtering changed it, so unchanged input causes no extra
        // setText.
        if (!content.equals(newContent)) {
            fragment.passwordAgainInput.setText(newContent);
        }
        // The caret is moved to the end on every change, so it sits after the last character even
        // when setText replaced the content.
        fragment.passwordAgainInput.setSelection(fragment.passwordAgainInput.length());
        // The clear button follows s, the watched text, not the filtered password.
        fragment.showPasswordClear(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
