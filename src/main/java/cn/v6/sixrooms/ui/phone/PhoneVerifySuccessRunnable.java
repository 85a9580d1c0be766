/*
 * Opens the bind screen from the UI thread, passing on whether a password is needed as well.
 */
package cn.v6.sixrooms.ui.phone;

class PhoneVerifySuccessRunnable implements Runnable {
	final PhoneVerifyCallbackImpl owner;
	private final String isneedpaawd;

	PhoneVerifySuccessRunnable(PhoneVerifyCallbackImpl owner, String isneedpaawd) {
		this.owner = owner;
		this.isneedpaawd = isneedpaawd;
	}

	@Override
	public void run() {
		owner.startVerifyActivity(isneedpaawd);
	}
}
