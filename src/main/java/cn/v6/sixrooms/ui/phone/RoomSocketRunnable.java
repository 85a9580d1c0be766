/*
 * Runs the socket login for the listener's activity with the emoticon text and max tag it was
 * posted with.
 */
package cn.v6.sixrooms.ui.phone;

import java.io.IOException;

class RoomSocketRunnable implements Runnable {
	final RoomEmoticonListener owner;

	private final String emoticonText;

	private final int maxTag;


	RoomSocketRunnable(RoomEmoticonListener owner, String emoticonText, int maxTag) {
		this.owner = owner;
		this.emoticonText = emoticonText;
		this.maxTag = maxTag;
	}

	@Override
	public void run() {
		try {
			// An IOException is only printed.
			owner.activity.loginSocket(emoticonText, maxTag);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
