/* Stand-in for the platform library that the app is built on: the application that holds the managers. */
package com.rcsde.platform.manager;

import android.app.Application;

public class PlatformApplication extends Application {
	private static PlatformApplication instance;
	private final ManagerRegistry managerRegistry = new ManagerRegistry();

	public static PlatformApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		managerRegistry.registerManager("rcsDePlatformStoreCredentialsManager", new StoreCredentialsManager(this));
		managerRegistry.registerManager("rcsDePlatformLogManager", new LogManager());
	}

	public ManagerRegistry getManagerRegistry() {
		return managerRegistry;
	}
}
