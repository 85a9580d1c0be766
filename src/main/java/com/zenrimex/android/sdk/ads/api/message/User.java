/*
 * A fieldless protobuf sub-message that skips its input when parsed and writes nothing.
 */
package com.zenrimex.android.sdk.ads.api.message;

/** AdRequest's user (field 4); its fields are read and set nowhere. */
public final class User extends UnreadMessage {

	private static final User defaultInstance = new User();

	public static User getDefaultInstance() {
		return defaultInstance;
	}

	public static UserBuilder newBuilder() {
		return new UserBuilder();
	}

	/**
	 * Starts from a new User regardless of the prototype, which has no fields to copy.
	 */
	public static UserBuilder newBuilder(User prototype) {
		return new UserBuilder();
	}

	public static final class UserBuilder extends UnreadBuilder<User> {

		private UserBuilder() {
			super(new User());
		}
	}
}
