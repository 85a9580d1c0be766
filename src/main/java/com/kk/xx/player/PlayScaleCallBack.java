/*
 * Single-method callback: doPlayScale takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlayScaleCallBack {
    void doPlayScale();
}
