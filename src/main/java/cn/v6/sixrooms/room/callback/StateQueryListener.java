/*
 * Asks an implementer whether something is currently available, as a boolean.
 */
package cn.v6.sixrooms.room.callback;

public interface StateQueryListener {

    boolean isAvailable();
}
