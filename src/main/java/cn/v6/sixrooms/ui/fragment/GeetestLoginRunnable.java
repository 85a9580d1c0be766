/*
 * Runs on the fragment's handler after a passed captcha: fills the register engine with account,
 * captcha result, phone number and verify code, then starts registration and shows an info tip
 * dialog.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.R;

class GeetestLoginRunnable implements Runnable {
    private final String challenge;
    final GeetestResultListener listener;
    private final String validate;
    private final String seccode;


    GeetestLoginRunnable(GeetestResultListener listener, String challenge, String validate, String seccode) {
        this.listener = listener;
        this.challenge = challenge;
        this.validate = validate;
        this.seccode = seccode;
    }

    @Override
    public void run() {
        // All setters run before register(), and each getter reads the fragment's input now, at
        // run time, rather than when the captcha started.
        listener.task.fragment.registerEngine.setAccount(listener.task.fragment.getUsername(), listener.task.fragment.getPassword());
        listener.task.fragment.registerEngine.setGeetestResult(challenge, validate, seccode);
        listener.task.fragment.registerEngine.setPhoneNumber(listener.task.fragment.getPhoneNumber());
        listener.task.fragment.registerEngine.setVerifyCode(listener.task.fragment.getVerifyCode());
        listener.task.fragment.registerEngine.register();
        listener.task.fragment.activity.showTipDialog(listener.task.fragment.activity, listener.task.fragment.activity.getString(R.string.InfoAbout), listener.task.fragment.activity.getString(R.string.tip_show_on_regist));
    }
}
