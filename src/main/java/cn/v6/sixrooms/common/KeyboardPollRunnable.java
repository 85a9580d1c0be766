/*
 * Runs one polling tick for KeyboardVisibilityHelper: it checks the keyboard state, then posts
 * itself again 100 ms later, until the activity is finishing.
 */
package cn.v6.sixrooms.common;

class KeyboardPollRunnable implements Runnable {
    final KeyboardVisibilityHelper helper;

    KeyboardPollRunnable(KeyboardVisibilityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.activity.isFinishing())
            return;
        helper.checkKeyboardState();
        helper.handler.postDelayed(helper.pollRunnable, 100);
    }
}
