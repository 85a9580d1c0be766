/*
 * Returns either an int code or a text state through two separate callbacks.
 */
package cn.v6.sixrooms.room.callback;

public interface ControlCallback {
    void onCodeResult(int code);
    void onTextResult(String state);
}
