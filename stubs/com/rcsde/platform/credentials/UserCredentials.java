/* Stand-in for the platform library that the app is built on: the signed-in user. */
package com.rcsde.platform.credentials;

public class UserCredentials {
	private final String username;

	public UserCredentials(String username) {
		this.username = username;
	}
}
