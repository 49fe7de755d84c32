/* Stand-in for the platform library that the app is built on: a section of the app's structure. */
package com.rcsde.platform.model.dto.structure.section;

public class SectionDto {
	private final String id;
	private final String title;
	private final boolean visible;
	private final boolean inMenuHeader;

	public SectionDto(String id, String title, boolean visible, boolean inMenuHeader) {
		this.id = id;
		this.title = title;
		this.visible = visible;
		this.inMenuHeader = inMenuHeader;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isInMenuHeader() {
		return inMenuHeader;
	}
}
