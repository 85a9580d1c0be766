/*
 * Stand-in for the native player's solution callback (libPlayer.so, not available).
 */
package cn.v6.sixrooms.avsolution.common;

public interface IAVSolution {
	void reportException(int code);
}
