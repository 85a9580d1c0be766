// Stand-in for protobuf's InvalidProtocolBufferException: malformed wire data.
package com.google.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {

	public InvalidProtocolBufferException(String description) {
		super(description);
	}
}
