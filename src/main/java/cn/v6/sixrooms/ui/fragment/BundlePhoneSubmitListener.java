/*
 * Submit click handler that calls bindPhone only when the fragment's checkInput returns true;
 * otherwise the click does nothing here.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class BundlePhoneSubmitListener implements View.OnClickListener {
    final BundlePhoneFragment fragment;

    BundlePhoneSubmitListener(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.checkInput()) {
            fragment.bindPhone();
        }
    }
}
