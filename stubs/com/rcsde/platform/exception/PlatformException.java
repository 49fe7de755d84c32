/* Stand-in for the platform library that the app is built on: its checked error. */
package com.rcsde.platform.exception;

public class PlatformException extends Exception {
	public PlatformException(String message, Throwable cause) {
		super(message, cause);
	}
}
