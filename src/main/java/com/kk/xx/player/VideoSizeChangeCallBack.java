/*
 * Single-method callback receiving a video's new width and height.
 */
package com.kk.xx.player;

public interface VideoSizeChangeCallBack {
    void onVideoSizeChange(int width, int height);
}
