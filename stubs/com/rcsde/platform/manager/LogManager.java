/* Stand-in for the platform library that the app is built on: logs errors to android.util.Log. */
package com.rcsde.platform.manager;

import android.util.Log;

public class LogManager {
	public void log(String tag, Exception exception) {
		Log.e(tag, String.valueOf(exception.getMessage()), exception);
	}
}
