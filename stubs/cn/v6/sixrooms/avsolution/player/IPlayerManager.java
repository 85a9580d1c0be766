/*
 * Stand-in for the native player's event callback (libPlayer.so, not available).
 */
package cn.v6.sixrooms.avsolution.player;

import cn.v6.sixrooms.avsolution.common.Event;

public interface IPlayerManager {
	void reportException(int code);
	void reportEvent(Event event);
	void reportError(Event event);
}
