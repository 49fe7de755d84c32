/*
 * Owns the navigation drawer's list, its guest or user header and its footer, and keeps them in
 * step with the platform structure and login state. The host calls attach, then setupDrawer, then
 * populateMenu, which creates the menu adapter that selectItem, getMenuItem, findSectionPosition
 * and getRowPosition delegate to. updateHeader swaps the guest and user headers based on the
 * stored credentials, and refreshMenuData rebuilds the items inside the existing adapter. Several
 * setters and updateHeader do nothing while hostActivity is null, which is the state before attach
 * and after detach.
 */
package it.rcs.verticali.ui.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rcsde.platform.Platform;
import com.rcsde.platform.credentials.UserCredentials;
import com.rcsde.platform.exception.PlatformException;
import com.rcsde.platform.manager.LogManager;
import com.rcsde.platform.manager.PlatformApplication;
import com.rcsde.platform.manager.StoreCredentialsManager;
import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;
import com.rcsde.platform.widget.adapter.BaseMenuAdapter;

import it.rcs.imagine.R;
import it.rcs.verticali.activity.VerticaliActivity;
import it.rcs.verticali.adapter.DrawerMenuAdapter;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.application.VerticaliRuna4Manager;
import it.rcs.verticali.menu.DrawerMenuBuilder;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserFooterDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserHeaderDrawer;

import java.util.ArrayList;
import java.util.List;

public class DrawerController {
	private StoreCredentialsManager credentialsManager;
	private LogManager logManager;
	private VerticaliRuna4Manager runaManager;
	private DrawerLayout drawerLayout;
	private ViewGroup drawerContainer;
	private ListView drawerList;
	private Activity hostActivity;
	private VerticaliDeGuestHeaderDrawer guestHeader;
	private VerticaliDeUserHeaderDrawer userHeader;
	private VerticaliDeUserFooterDrawer userFooter;
	private DrawerMenuAdapter menuAdapter;
	/**
	 * Set only by populateMenu, refreshMenuData and setSelectedPosition; it is never read back
	 * from the adapter.
	 */
	private int selectedPosition;	
	private View.OnClickListener clickListener;
	private VerticaliActivity verticaliActivity;
	
	public DrawerController() {
		// Managers are looked up once here, so they must already be registered when a controller
		// is constructed.
		credentialsManager = (StoreCredentialsManager) PlatformApplication.getInstance().getManagerRegistry().getManager("rcsDePlatformStoreCredentialsManager");
		logManager = (LogManager) PlatformApplication.getInstance().getManagerRegistry().getManager("rcsDePlatformLogManager");
		runaManager = (VerticaliRuna4Manager) VerticaliDEApplication.getInstance().getManagerRegistry().getManager("verticaliDeRuna4Manager");
	}
	
	/**
	 * Get the selected position for the menu item.
	 */
	public int getSelectedPosition() {
		return this.selectedPosition;
	}
	
	
	/**
	 * Call before setupDrawer: the footer receives the listener only during setup, so a later call
	 * does not reach it.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * Attach this controller for Activity lifecycle.
	 * @param activity The activity to attach to this controller
	 */
	public void attach(Activity activity) {
		// The cast requires a VerticaliActivity, and the guest header click handlers use this
		// field, so attach must run before those clicks.
		this.verticaliActivity = (VerticaliActivity) activity;
		this.hostActivity = activity;
	}
	
	/**
	 * Set up the drawer views and headers.
	 * 
	 * @param fragmentActivity
	 * @param populateMenu
	 */
	public void setupDrawer(final Activity fragmentActivity, boolean populateMenu) {
		this.drawerLayout = fragmentActivity.findViewById(R.id.drawer_layout);
		this.drawerContainer = fragmentActivity.findViewById(R.id.drawer_container);
		this.drawerList = fragmentActivity.findViewById(R.id.left_drawer);
		
		this.guestHeader = new VerticaliDeGuestHeaderDrawer(fragmentActivity);
		this.guestHeader.setRegisterClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each guest header button opens a fixed section id on the attached activity.
				verticaliActivity.openSection("idRegistrationSection");
				drawerLayout.i(drawerContainer);
			}
		});
		this.guestHeader.setLoginClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verticaliActivity.openSection("idLoginSection");
				drawerLayout.i(drawerContainer);
			}
		});
		
		this.userHeader = new VerticaliDeUserHeaderDrawer(fragmentActivity);
		
		this.userFooter = new VerticaliDeUserFooterDrawer(fragmentActivity, LinearLayout.VERTICAL);
		this.userFooter.setClickListener(clickListener);
		
		// Header and footer are added here, before populateMenu sets an adapter, because ListView
		// may throw IllegalStateException if a header is added after an adapter is set.
		if (populateMenu) {
			this.drawerList.addHeaderView(this.guestHeader);
			this.drawerList.addFooterView(this.userFooter);
		}
	}
	
	public void populateMenu(Activity fragmentActivity) {
		// Each view is looked up only if setupDrawer has not already found it, so populateMenu
		// also works when called on its own.
		if(this.drawerLayout == null) {
			this.drawerLayout = fragmentActivity.findViewById(R.id.drawer_layout);
		}
		
		if(this.drawerContainer == null) {
			this.drawerContainer = fragmentActivity.findViewById(R.id.drawer_container);
		}
		
		if(this.drawerList == null) {
			this.drawerList = fragmentActivity.findViewById(R.id.left_drawer);
		}
	
		// Populate menu
		DrawerMenuBuilder menuBuilder = new DrawerMenuBuilder();
		StructureDto structure = Platform.getInstance().getStructure();
		// Main items come from both sections and navigation, while the header items are only the
		// visible sections flagged for the menu header.
		List<IDrawerMenu> menuItems = menuBuilder.setSections(structure.getSections()).setNavigation(structure.getNavigation()).build();
		
		// Build the menu items
		ArrayList<IDrawerMenu> headerMenuItems = this.buildMenuItems(structure.getSections());
		
		this.menuAdapter = new DrawerMenuAdapter(fragmentActivity, menuItems);
		this.menuAdapter.setHeaderItems(headerMenuItems);		
		this.drawerList.setAdapter(this.menuAdapter);

		// With a header or footer attached, the ListView's adapter count includes those views, so
		// this check passes whenever one is present.
		if (this.drawerList.getAdapter().getCount() > 0) {
			this.selectedPosition = 0;
			this.menuAdapter.setSelectedItem(this.selectedPosition);
		}
	}
	
	/**
	 * Build the additional items for the current menu.
	 * 
	 * Only sections that can be seen from Menu Header will be return from the method.
	 * 
	 * @param sections
	 * @return
	 */
	private ArrayList<IDrawerMenu> buildMenuItems(List<SectionDto> sections) {
		ArrayList<IDrawerMenu> menuItems = new ArrayList<IDrawerMenu>();
		DrawerMenuItemDto menuItem;
		
		for (SectionDto section : sections) {
			// A section is skipped if it is hidden or not flagged for the header; kept sections
			// become items carrying only id and title, in their original order.
			if (!section.isVisible() || !section.isInMenuHeader()) {
				continue;
			}
			
			menuItem = new DrawerMenuItemDto();
			menuItem.setId(section.getId());
			menuItem.setTitle(section.getTitle());
			
			menuItems.add(menuItem);
		}
		
		return menuItems;
	}
	
	/**
	 * Set the selected item position into the menu adapter
	 * 
	 * @param menuPosition
	 */
	public void selectItem(int menuPosition) {
		// Needs populateMenu first, since menuAdapter is created only there; this changes the
		// adapter's highlighted item but leaves selectedPosition unchanged.
		this.menuAdapter.setSelectedItem(menuPosition);
	}
	
	/**
	 * Get the menu item related to the passed menu position.
	 * 
	 * @param menuPosition The position in the menu.
	 * @return The menu item at that position.
	 */
	public IDrawerMenu getMenuItem(int menuPosition) {
		// Like selectItem, this lookup and the two position lookups below delegate to menuAdapter
		// and need populateMenu first.
		return this.menuAdapter.getMenuItem(menuPosition);
	}
	
	public int findSectionPosition(String sectionId) {
		return this.menuAdapter.getSectionPosition(sectionId);
	}
	
	public int getRowPosition(int itemPosition) {
		return this.menuAdapter.getRowPosition(itemPosition);
	}
	
	/**
	 * Detach this controller from Activity lifecycle.
	 */
	public void detach() {
		// Clearing hostActivity makes the guarded methods no-ops; views and adapter are kept, so a
		// later attach reuses them.
		this.verticaliActivity = null;
		this.hostActivity = null;
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		if (this.hasActivity()) {
			this.drawerList.setOnItemClickListener(itemClickListener);
		}
	}
	
	/**
	 * Stores the index only; the highlighted row in the adapter changes through selectItem.
	 */
	public void setSelectedPosition(int position) {
		if (this.hasActivity()) {
			this.selectedPosition = position;
		}
	}
	
	public void setSubscriptionStatus(String subscriptionStatus) {
		if (this.hasActivity()) {
			// userHeader is created in setupDrawer, so this call must come after it.
			this.userHeader.setSubscriptionStatus(subscriptionStatus);
		}
	}
	
	private boolean hasActivity() {
		return this.hostActivity != null;
	}
	
	/**
	 * Returns true only when credentials exist and the user header is shown; a guest, a missing
	 * adapter, a detached controller or a PlatformException all give false.
	 */
	public boolean updateHeader(){
		boolean ret=false;
		if (this.hasActivity()) {
			try {
				// Update the ListView header according to the user login status
				BaseMenuAdapter menuListAdapter = null;
				
				// With headers or footers the ListView wraps the menu adapter in a
				// HeaderViewListAdapter, so the inner adapter is unwrapped; before any adapter is
				// set neither branch matches and nothing changes.
				if (this.drawerList.getAdapter() instanceof HeaderViewListAdapter) {
					HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter) this.drawerList.getAdapter();
					if (headerListAdapter != null) {
						menuListAdapter = (BaseMenuAdapter) headerListAdapter.getWrappedAdapter();
					}
				} else if (this.drawerList.getAdapter() instanceof BaseMenuAdapter) {
					menuListAdapter = (BaseMenuAdapter) this.drawerList.getAdapter();
				}
				
				if (menuListAdapter != null) {
					UserCredentials userCredentials = credentialsManager.getCredentials();
					
					// Both headers are removed first, so at most one is attached afterwards;
					// removing a header that is not present changes nothing.
					this.drawerList.removeHeaderView(this.guestHeader);
					this.drawerList.removeHeaderView(this.userHeader);
	
					if (userCredentials == null) {
						try {
							this.drawerList.addHeaderView(this.guestHeader);
						} catch (IllegalStateException e) {
							// If the ListView refuses the header because an adapter is already
							// set, the adapter is cleared, the header added, and menuAdapter set
							// again.
							this.drawerList.setAdapter(null);
							this.drawerList.addHeaderView(this.guestHeader);
							this.drawerList.setAdapter(menuAdapter);
						}
					} else {
						try {
							this.drawerList.addHeaderView(this.userHeader);
						} catch (IllegalStateException e) {
							this.drawerList.setAdapter(null);
							this.drawerList.addHeaderView(this.userHeader);
							this.drawerList.setAdapter(menuAdapter);
						}
						// The displayed name joins the stored name and surname with one space.
						userHeader.setUsername(credentialsManager.getValue("name") + " " + credentialsManager.getValue("surname"));
	
						// The status text depends on runaManager's subscription check and uses the
						// host activity's string resources.
						if (runaManager.hasActiveSubscription()) {
							userHeader.setSubscriptionStatus(this.hostActivity.getString(R.string.header_menu_active_subscription));
						} else {
							userHeader.setSubscriptionStatus(this.hostActivity.getString(R.string.header_menu_expired_subscription));
						}
						ret=true;
					}
	
					// Notify to the adapter that the content is changed
					menuListAdapter.notifyDataSetChanged();
				}
			} catch (PlatformException e) {
				// A PlatformException from getCredentials happens before any header is removed; it
				// is logged under "TAG_PRODUCT" and false is returned.
				logManager.log("TAG_PRODUCT", e);
			}
		}
		
		return ret;
	}
	
	public int getMenuCount() {
		// Counts ListView rows, so header and footer views are included along with the menu items.
		return this.drawerList.getCount();
	}
	
	public boolean isLoggedIn() {
		// Logged in means the stored credentials are non-null; a PlatformException counts as
		// logged out.
		boolean result = false;
		
		try {
			UserCredentials userCredentials = credentialsManager.getCredentials();
			
			if (userCredentials != null) {
				result = true;
			}
		} catch (PlatformException e) {
			logManager.log("TAG_PRODUCT", e);
		}
		
		return result;
	}
	
	public void refreshMenuData() {
		// Does nothing until populateMenu has created menuAdapter; it then replaces the items in
		// that same adapter without calling setAdapter, so the attached header and footer stay.
		if (this.menuAdapter != null) {
			// Populate menu
			DrawerMenuBuilder menuBuilder = new DrawerMenuBuilder();
			StructureDto structure = Platform.getInstance().getStructure();
			List<IDrawerMenu> menuItems = menuBuilder.setSections(structure.getSections()).setNavigation(structure.getNavigation()).build();
			
			// Build the menu items
			ArrayList<IDrawerMenu> headerMenuItems = this.buildMenuItems(structure.getSections());
			
			this.menuAdapter.setHeaderItems(headerMenuItems);
			this.menuAdapter.setMenuItems(menuItems);
			this.menuAdapter.notifyDataSetChanged();
	
			// The selection goes back to the first row after every refresh, and any earlier
			// selection is lost.
			if (this.drawerList.getAdapter().getCount() > 0) {
				this.selectedPosition = 0;
				this.menuAdapter.setSelectedItem(this.selectedPosition);
			}
		}
	}
}
