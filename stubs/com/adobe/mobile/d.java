/* Stand-in for the analytics SDK's tracking entry under the short name that the tracker calls;
 * each call is handed on to the served SDK's Analytics. */
package com.adobe.mobile;

import java.util.Map;

public final class d {
	public static void a(String state, Map<String, Object> contextData) {
		Analytics.trackState(state, contextData);
	}

	public static void b(String action, Map<String, Object> contextData) {
		Analytics.trackAction(action, contextData);
	}
}
