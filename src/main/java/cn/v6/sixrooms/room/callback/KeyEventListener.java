/*
 * Passes a key code and its KeyEvent on and gets a boolean answer back.
 */
package cn.v6.sixrooms.room.callback;

import android.view.KeyEvent;

public interface KeyEventListener {

    boolean onKeyEvent(int keyCode, KeyEvent event);
}
