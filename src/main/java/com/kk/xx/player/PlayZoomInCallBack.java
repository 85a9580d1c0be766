/*
 * Single-method callback: doPlayZoomIn takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlayZoomInCallBack {
     void doPlayZoomIn();
}
