/*
 * Click handler that focuses the phone field and asks the input method manager to show the soft
 * keyboard for it, with no flags.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class BundlePhoneFocusListener implements View.OnClickListener {
    final BundlePhoneFragment fragment;

    BundlePhoneFocusListener(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.phoneEditText.requestFocus();
        fragment.inputMethodManager.showSoftInput(fragment.phoneEditText, 0);
    }
}
