/*
 * Single-method callback: doClickShot takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlayShotCallBack {
    void doClickShot();
}
