/*
 * Tells the user how long to wait before speaking again.
 */
package cn.v6.sixrooms.ui.fragment;

class SpeakWaitRunnable implements Runnable {
	final CommonRoomFragment fragment;
	private final String text;

	SpeakWaitRunnable(CommonRoomFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		fragment.roomActivity.showToast(text);
	}
}
