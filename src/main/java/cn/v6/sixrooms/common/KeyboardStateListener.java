/*
 * Receives changes to shown (0) or hidden (1), with the drop in visible height in pixels.
 */
package cn.v6.sixrooms.common;

public interface KeyboardStateListener {
    void onKeyboardStateChanged(int state, int heightDiff);
}
