/*
 * Toggles the soft keyboard through the fragment's InputMethodManager when run.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.inputmethod.InputMethodManager;

class SoftInputToggleRunnable implements Runnable {
    final BundlePhoneFragment fragment;

    SoftInputToggleRunnable(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 切换软键盘的显示状态
        this.fragment.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
