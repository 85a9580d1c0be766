/*
 * Told by PhoneVerifyView of its steps: a code was sent (onNext, also named onKeyboardDismissed),
 * and whether the code field now holds a code (onVerifyResult, also named onKeyboardToggled). A
 * screen gives each step under either name; each name calls the other.
 */
package cn.v6.sixrooms.widgets.phone;

public interface PhoneSubmitListener {
	default void onNext() {
		onKeyboardDismissed();
	}

	default void onKeyboardDismissed() {
		onNext();
	}

	default void onVerifyResult(boolean hasCode) {
		onKeyboardToggled(hasCode);
	}

	default void onKeyboardToggled(boolean hasCode) {
		onVerifyResult(hasCode);
	}
}
