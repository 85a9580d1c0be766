/*
 * Runs the socket login for the listener's activity with the emoticon text and max tag it was
 * posted with.
 */
package cn.v6.sixrooms.ui.phone;

import java.io.IOException;

class RoomSocketRunnable implements Runnable {
	final RoomEmoticonListener owner;

	private final String text;

	private final int code;


	RoomSocketRunnable(RoomEmoticonListener owner, String text, int code) {
		this.owner = owner;
		this.text = text;
		this.code = code;
	}

	@Override
	public void run() {
		try {
			// An IOException is only printed.
			owner.activity.loginSocket(text, code);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
