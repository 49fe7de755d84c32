/*
 * Builds the screen around a DrawerController. onCreate attaches the controller, sets up the
 * drawer, fills its menu, installs the logout and row-tap listeners, and then draws the header for
 * the stored sign-in state. A row tap leads to openSection, which sets the title from the platform
 * structure and moves the drawer's selection. onResume and onPause start and stop the analytics
 * lifecycle held by the application, and onDestroy detaches the controller.
 */
package it.rcs.verticali.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rcsde.platform.Platform;
import com.rcsde.platform.manager.PlatformApplication;
import com.rcsde.platform.manager.StoreCredentialsManager;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import it.rcs.imagine.R;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.ui.drawer.DrawerController;

/**
 * The start: the drawer and the title of the open section.
 */
public class VerticaliActivity extends Activity {
	private DrawerController drawerController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verticali);
		
		drawerController = new DrawerController();
		drawerController.attach(this);
		drawerController.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((StoreCredentialsManager) PlatformApplication.getInstance().getManagerRegistry().getManager("rcsDePlatformStoreCredentialsManager")).clearCredentials();
				// The credentials were just cleared, so this re-reads them and switches the header
				// to the guest view. Without it the header would keep showing the removed user.
				drawerController.updateHeader();
			}
		});
		drawerController.setupDrawer(this, true);
		drawerController.populateMenu(this);
		drawerController.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header and footer views carry no menu item.
				Object item = parent.getItemAtPosition(position);
				// DrawerControllerTest shows that a tap on list row 0, the guest header view,
				// leaves the selection unchanged.
				if (item instanceof IDrawerMenu) {
					openSection(((IDrawerMenu) item).getId());
				}
			}
		});
		drawerController.updateHeader();
	}

	public DrawerController getDrawerController() {
		return drawerController;
	}

	/**
	 * Shows the section's title and selects its menu row, when it has one.
	 */
	public void openSection(String sectionId) {
		// The loop does not stop at a match, so if two sections share an id, the last one's title
		// wins. An id that matches no section leaves the title as it was.
		for (SectionDto section : Platform.getInstance().getStructure().getSections()) {
			if (section.getId().equals(sectionId)) {
				setTitle(section.getTitle());
			}
		}
		int position = drawerController.findSectionPosition(sectionId);
		// -1 means no row holds the section, and the drawer keeps its current selection.
		if (position >= 0) {
			drawerController.selectItem(position);
			drawerController.setSelectedPosition(position);
		}
	}

	/**
	 * AnalyticsTrackerTest checks that hits sent after resume carry cp=foreground and hits sent
	 * after pause carry cp=background.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((VerticaliDEApplication) getApplication()).getAnalyticsTracker().startLifecycle();
	}

	@Override
	protected void onPause() {
		((VerticaliDEApplication) getApplication()).getAnalyticsTracker().stopLifecycle();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Once detached, the controller ignores setters and header updates (see
		// DrawerControllerTest), so a call arriving after destruction changes nothing.
		drawerController.detach();
		super.onDestroy();
	}
}
