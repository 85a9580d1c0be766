/*
 * Receives the current speed and audio floats whenever dialog controls change.
 */
package com.kk.xx.player;

interface MenuDialogChangedListener {
    public void onChangeListener(float speed, float audio);
}
