/*
 * Enables the submit button as soon as the code field holds at least one character and disables it
 * when the field is emptied again; no other check happens here.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class BundleCodeWatcher implements TextWatcher {
    final BundlePhoneFragment fragment;

    BundleCodeWatcher(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.setSubmitEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
