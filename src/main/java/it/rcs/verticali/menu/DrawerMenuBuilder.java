/*
 * Turns the structure's sections and ordered navigation ids into drawer menu items. Both lists
 * must be set through the chained setters before build reads them.
 */
package it.rcs.verticali.menu;

import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drawer menu: one item for each navigation id whose section exists and is visible,
 * in navigation order.
 */
public class DrawerMenuBuilder {
	private List<SectionDto> sections;
	private List<String> navigation;

	public DrawerMenuBuilder setSections(List<SectionDto> sections) {
		this.sections = sections;
		return this;
	}

	public DrawerMenuBuilder setNavigation(List<String> navigation) {
		this.navigation = navigation;
		return this;
	}

	public List<IDrawerMenu> build() {
		List<IDrawerMenu> menuItems = new ArrayList<IDrawerMenu>();
		DrawerMenuItemDto menuItem;
		
		// The outer loop runs over navigation, so items follow navigation order and the order of
		// the section list does not matter. Example: navigation [B, x, A] with sections A and B
		// visible gives B then A, and x gives nothing.
		for (String sectionId : navigation) {
			for (SectionDto section : sections) {
				// A repeated navigation id, or an id shared by two visible sections, yields one
				// item for each match.
				if (!section.isVisible() || !section.getId().equals(sectionId)) {
					continue;
				}
				
				menuItem = new DrawerMenuItemDto();
				menuItem.setId(section.getId());
				menuItem.setTitle(section.getTitle());
				
				menuItems.add(menuItem);
			}
		}
		
		return menuItems;
	}
}
