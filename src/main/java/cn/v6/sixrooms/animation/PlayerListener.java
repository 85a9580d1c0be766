/*
 * Told when gift playback starts and when it stops.
 */
package cn.v6.sixrooms.animation;

public interface PlayerListener {
    public void onStart();

    public void onStop();
}
