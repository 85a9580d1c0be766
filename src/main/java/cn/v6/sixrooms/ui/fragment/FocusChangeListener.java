/*
 * Shows the clear button only when the input gains focus and holds non-blank text; a text of
 * spaces alone, or losing focus, hides it.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final BundlePhoneFragment fragment;

    FocusChangeListener(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ((hasFocus) && (this.fragment.phoneEditText.getText().toString().trim().length() > 0)) {
            this.fragment.showClearButton();
            return;
        }
        this.fragment.hideClearButton();
    }
}
