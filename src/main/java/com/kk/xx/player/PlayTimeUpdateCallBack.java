/*
 * Single-method callback receiving a play time as a long value.
 */
package com.kk.xx.player;

public interface PlayTimeUpdateCallBack {
    void doPlayTimeUpdate(long playTime);
}
