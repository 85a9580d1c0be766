/*
 * Reports two int arrays together, one for big and one for small positions.
 */
package cn.v6.sixrooms.room.callback;

public interface PositionListener {

    void onPositionsChanged(int[] bigPosition, int[] smallPosition);
}
