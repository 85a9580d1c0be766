/*
 * Shows the phone field's clear button while the field holds any text and hides it once emptied;
 * only onTextChanged acts.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class BundlePhoneWatcher implements TextWatcher {
    final BundlePhoneFragment fragment;

    BundlePhoneWatcher(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Raw length decides, not trimmed content, so a single space keeps the button visible.
        if (s.length() > 0) {
            fragment.showClearButton();
        } else {
            fragment.hideClearButton();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
