/*
 * Verify-code widget listener: a visibility change updates the fragment and puts focus back on the
 * phone field, and finishing resets the view and stops the verify timer.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.VerifyCodeListener;

class BundlePhoneViewCallback implements VerifyCodeListener {
    final BundlePhoneFragment fragment;

    BundlePhoneViewCallback(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        fragment.updateVisibility(visibility);
        fragment.phoneEditText.requestFocus();
    }

    @Override
    public void onFinish() {
        fragment.resetView();
        fragment.verifyTimer.stop();
    }
}
