/*
 * Single-method callback: playDlan takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlayDlanCallBack {
    void playDlan();
}
