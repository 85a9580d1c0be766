/*
 * Single-method hook through which an implementer releases whatever it holds.
 */
package cn.v6.sixrooms.room.callback;

public interface ReleaseListener {

    void release();
}
