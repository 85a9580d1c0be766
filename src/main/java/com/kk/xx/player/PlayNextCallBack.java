/*
 * Single-method callback: doPlayNext takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlayNextCallBack {
   void doPlayNext();
}
