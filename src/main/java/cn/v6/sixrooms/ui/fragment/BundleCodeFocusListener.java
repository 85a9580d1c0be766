/*
 * Click handler that focuses the verify code field and asks the input method manager to show the
 * soft keyboard for it, with no flags.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class BundleCodeFocusListener implements View.OnClickListener {
    final BundlePhoneFragment fragment;

    BundleCodeFocusListener(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.codeEditText.requestFocus();
        fragment.inputMethodManager.showSoftInput(fragment.codeEditText, 0);
    }
}
