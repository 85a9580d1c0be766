/*
 * Opens the verify activity from the UI thread, always passing "1" as isneedpaawd.
 */
package cn.v6.sixrooms.ui.phone;

 class PhoneVerifyFinishRunnable implements Runnable {
	final PhoneVerifyCallbackImpl owner;

	PhoneVerifyFinishRunnable(PhoneVerifyCallbackImpl owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.startVerifyActivity("1");
	}
}
