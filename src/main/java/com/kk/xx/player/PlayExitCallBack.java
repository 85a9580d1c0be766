/*
 * Single-method callback: doPlayExit takes no arguments and returns nothing.
 */
package com.kk.xx.player;

public interface PlayExitCallBack {
   void doPlayExit();
}
