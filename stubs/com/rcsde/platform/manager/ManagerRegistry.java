/* Stand-in for the platform library that the app is built on: the managers by name. */
package com.rcsde.platform.manager;

import java.util.HashMap;
import java.util.Map;

public class ManagerRegistry {
	private final Map<String, Object> managers = new HashMap<String, Object>();

	public void registerManager(String name, Object manager) {
		managers.put(name, manager);
	}

	public Object getManager(String name) {
		return managers.get(name);
	}
}
