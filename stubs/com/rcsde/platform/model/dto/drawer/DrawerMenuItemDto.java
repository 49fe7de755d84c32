/* Stand-in for the platform library that the app is built on: a drawer menu entry for a section. */
package com.rcsde.platform.model.dto.drawer;

public class DrawerMenuItemDto implements IDrawerMenu {
	private String id;
	private String title;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
