/* Stand-in for the platform library that the app is built on: the app's structure: its sections and the menu's section ids, in order. */
package com.rcsde.platform.model.dto.structure;

import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.List;

public class StructureDto {
	private final List<SectionDto> sections;
	private final List<String> navigation;

	public StructureDto(List<SectionDto> sections, List<String> navigation) {
		this.sections = sections;
		this.navigation = navigation;
	}

	public List<SectionDto> getSections() {
		return sections;
	}

	public List<String> getNavigation() {
		return navigation;
	}
}
