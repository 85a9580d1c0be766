/*
 * Stand-in for the native player's event (libPlayer.so, not available): its type and int value.
 * Types: 0 stopped, 1 opening, 3 end, 4 stopping, 9 buffering (i32 percent), 10 buffering end,
 * 13 displaying.
 */
package cn.v6.sixrooms.avsolution.common;

public class Event {
	public int type;
	public int i32;

	public Event(int type, int i32) {
		this.type = type;
		this.i32 = i32;
	}
}
