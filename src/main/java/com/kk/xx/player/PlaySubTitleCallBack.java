/*
 * Single-method callback: doClickSubtitle takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlaySubTitleCallBack {
    void doClickSubtitle();
}
