/* Stand-in for the platform library that the app is built on: the signed-in user, kept in the SharedPreferences "credentials". The
 * "username" entry is the user; every other entry is a profile value. */
package com.rcsde.platform.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.rcsde.platform.credentials.UserCredentials;
import com.rcsde.platform.exception.PlatformException;

public class StoreCredentialsManager {
	private final SharedPreferences preferences;

	public StoreCredentialsManager(Context context) {
		preferences = context.getSharedPreferences("credentials", Context.MODE_PRIVATE);
	}

	/** The signed-in user, or null when nobody is signed in. */
	public UserCredentials getCredentials() throws PlatformException {
		try {
			String username = preferences.getString("username", null);
			return username == null ? null : new UserCredentials(username);
		} catch (ClassCastException e) {
			throw new PlatformException("Stored username is not text", e);
		}
	}

	public boolean isLoggedIn() {
		try {
			return getCredentials() != null;
		} catch (PlatformException e) {
			return false;
		}
	}

	public String getValue(String key) {
		Object value = preferences.getAll().get(key);
		return value == null ? null : value.toString();
	}

	public void clearCredentials() {
		preferences.edit().clear().commit();
	}
}
