/*
 * Click handler that clears the phone input and then hides the clear button, since the field is
 * now empty.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class BundlePhoneResetListener implements View.OnClickListener {
    final BundlePhoneFragment fragment;

    BundlePhoneResetListener(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearPhoneInput();
        fragment.hideClearButton();
    }
}
