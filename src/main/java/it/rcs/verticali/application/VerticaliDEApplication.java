/*
 * Adds to the platform application's setup. After super.onCreate has registered the platform
 * managers, it registers a VerticaliRuna4Manager built on the credentials manager and creates the
 * analytics tracker that activities fetch through getAnalyticsTracker.
 */
package it.rcs.verticali.application;

import com.rcsde.platform.manager.PlatformApplication;
import com.rcsde.platform.manager.StoreCredentialsManager;

import it.rcs.verticali.analytics.AnalyticsTracker;

/**
 * Adds the app's own manager to the platform's and creates the one analytics tracker.
 */
public class VerticaliDEApplication extends PlatformApplication {
	private AnalyticsTracker analyticsTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		getManagerRegistry().registerManager("verticaliDeRuna4Manager", new VerticaliRuna4Manager((StoreCredentialsManager) getManagerRegistry().getManager("rcsDePlatformStoreCredentialsManager")));
		analyticsTracker = new AnalyticsTracker(this);
	}

	public AnalyticsTracker getAnalyticsTracker() {
		return analyticsTracker;
	}
}
