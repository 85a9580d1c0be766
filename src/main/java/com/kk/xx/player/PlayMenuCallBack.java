/*
 * Single-method callback for a click on the play settings entry.
 */
package com.kk.xx.player;

public interface PlayMenuCallBack {
    /** 点击了播放设置 */
    void doClickMenu();
}
