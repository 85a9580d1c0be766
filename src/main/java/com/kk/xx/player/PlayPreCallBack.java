/*
 * Single-method callback: doPlayPre takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlayPreCallBack {
  void doPlayPre();
}
