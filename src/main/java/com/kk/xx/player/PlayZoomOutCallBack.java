/*
 * Single-method callback: doPlayZoomOut takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlayZoomOutCallBack {
     void doPlayZoomOut();
}
