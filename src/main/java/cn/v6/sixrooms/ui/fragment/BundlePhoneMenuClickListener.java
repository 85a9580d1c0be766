/*
 * Click handler that opens the fragment's sliding menu by calling showMenu, with no other state
 * change.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class BundlePhoneMenuClickListener implements View.OnClickListener {
    final BundlePhoneFragment fragment;

    BundlePhoneMenuClickListener(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.slidingMenu.showMenu();
    }
}
