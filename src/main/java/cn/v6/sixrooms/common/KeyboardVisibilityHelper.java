/*
 * Detects the soft keyboard by polling the activity's visible window frame every 100 ms through
 * KeyboardPollRunnable on this helper's handler. The first measurement becomes the keyboard-hidden
 * baseline. Any later height that differs from it counts as shown, and a return to it counts as
 * hidden. The listener fires only on these changes, not on every tick. Polling starts only through
 * startPolling and stops once the activity is finishing.
 */
package cn.v6.sixrooms.common;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;

public class KeyboardVisibilityHelper {
    private static final int KEYBOARD_STATE_HIDDEN = 1;
    private static final int KEYBOARD_STATE_SHOWN = 0;
    Activity activity;
    private int initialHeight;
    private boolean firstRun = true;
    private int keyboardState = KEYBOARD_STATE_HIDDEN;
    private int visibleHeight;
    Runnable pollRunnable = new KeyboardPollRunnable(this);
    Handler handler;
    private KeyboardStateListener listener;

    public KeyboardVisibilityHelper(Activity activity) {
        this.activity = activity;
        // new Handler() binds to the Looper of the thread that builds this helper, so polling runs
        // on that thread.
        handler = new Handler();
    }

    public void checkKeyboardState() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Rect visibleFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        visibleHeight = visibleFrame.height();

        // If the keyboard is already up at the first check, that smaller height becomes the
        // baseline, and later states are judged against it.
        if (firstRun) {
            initialHeight = visibleHeight;
            firstRun = false;
        }

        // Example: with a baseline of 1800 and a frame of 1100, heightDiff is 700 and the state
        // becomes SHOWN; on hiding, heightDiff is 0.
        int heightDiff = initialHeight - visibleHeight;
        if ((keyboardState == KEYBOARD_STATE_HIDDEN) && (initialHeight != visibleHeight)) {
            keyboardState = KEYBOARD_STATE_SHOWN;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_SHOWN, heightDiff);
            }
        } else if ((keyboardState == KEYBOARD_STATE_SHOWN) && (initialHeight == visibleHeight)) {
            keyboardState = KEYBOARD_STATE_HIDDEN;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_HIDDEN, heightDiff);
            }
        }
    }

    public void startPolling(long delay) {
        handler.postDelayed(pollRunnable, delay);
    }

    public void setListener(KeyboardStateListener listener) {
        this.listener = listener;
    }
}
