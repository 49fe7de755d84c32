/* Stand-in for the analytics SDK's configuration entry under the short name that the tracker calls;
 * each call is handed on to the served SDK's Config. */
package com.adobe.mobile;

import android.content.Context;

public final class m {
	public static void a(Context context) {
		Config.setContext(context);
	}

	public static void a(Boolean debugLogging) {
		Config.setDebugLogging(debugLogging);
	}

	public static void b(int resourceId) {
		Config.setSmallIconResourceId(resourceId);
	}

	public static void a(int resourceId) {
		Config.setLargeIconResourceId(resourceId);
	}

	public static void a() {
		Config.collectLifecycleData();
	}

	public static void b() {
		Config.pauseCollectingLifecycleData();
	}
}
