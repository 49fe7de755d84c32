/* Stand-in for the platform library that the app is built on: an entry of the drawer menu. */
package com.rcsde.platform.model.dto.drawer;

public interface IDrawerMenu {
	String getId();

	String getTitle();
}
