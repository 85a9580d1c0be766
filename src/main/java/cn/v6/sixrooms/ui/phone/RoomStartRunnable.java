/*
 * Runnable that calls enterRoom("1") on its PhoneVerifyCallbackImpl host.
 */
package cn.v6.sixrooms.ui.phone;

class RoomStartRunnable implements Runnable {
	final PhoneVerifyCallbackImpl host;


	RoomStartRunnable(PhoneVerifyCallbackImpl host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.enterRoom("1");
	}
}
