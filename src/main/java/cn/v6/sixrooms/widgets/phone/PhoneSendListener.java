/*
 * Asked by PhoneVerifyView before it sends a code: whether the code may be sent now (the fields are
 * checked and, for a send of its own, the request is made). The screens give it under either name,
 * onConfirm or isValid; each name answers with the other's.
 */
package cn.v6.sixrooms.widgets.phone;

public interface PhoneSendListener {
	default boolean onConfirm() {
		return isValid();
	}

	default boolean isValid() {
		return onConfirm();
	}
}
