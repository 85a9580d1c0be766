// Stand-in for protobuf's UninitializedMessageException: a message built without its required fields.
package com.google.protobuf;

public class UninitializedMessageException extends RuntimeException {

	public UninitializedMessageException() {
		super("Message was missing required fields.");
	}
}
