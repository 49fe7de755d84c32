/*
 * Drives the activity's DrawerController under Robolectric. It checks the drawer list as the
 * string built by rows(): text rows, with * on the activated one, and other rows by class name.
 * Tests change the stored credentials, call updateHeader, tap rows and buttons, rebuild the menu
 * from an altered platform structure, or detach the controller. They then check the resulting
 * header, title, selection and positions. Each test starts from a freshly set-up activity.
 */
package it.rcs.verticali.ui.drawer;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rcsde.platform.Platform;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import it.rcs.imagine.R;
import it.rcs.verticali.activity.VerticaliActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerControllerTest {
	private VerticaliActivity activity;
	private DrawerController drawer;
	private ListView list;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(VerticaliActivity.class).setup().get();
		drawer = activity.getDrawerController();
		// left_drawer is the ListView holding the header view, the menu rows and the footer view.
		list = activity.findViewById(R.id.left_drawer);
	}

	/**
	 * These are the credentials preferences the app reads, so edits here change who counts as
	 * signed in.
	 */
	private SharedPreferences.Editor credentials() {
		return activity.getSharedPreferences("credentials", 0).edit();
	}

	private String rows() {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Asks the adapter for a fresh view per row, with a null convertView, so rows outside
			// the visible area are included too. A guest start gives GUEST +
			// Informazioni*|Edicola|Home|Archivio|VerticaliDeUserFooterDrawer|.
			View row = list.getAdapter().getView(i, null, list);
			rows.append(row instanceof TextView ? ((TextView) row).getText() + (row.isActivated() ? "*" : "") : row.getClass().getSimpleName()).append('|');
		}
		return rows.toString();
	}

	private static final String GUEST = "VerticaliDeGuestHeaderDrawer|";

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsGuestHeaderSectionsMenuAndFooter() {
		assertEquals(GUEST + "Informazioni*|Edicola|Home|Archivio|VerticaliDeUserFooterDrawer|", rows());
		// Position 0 is Informazioni, because positions do not count the guest header view.
		assertEquals(0, drawer.getSelectedPosition());
	}

	@Test
	public void headerFollowsSignInAndSubscription() {
		credentials().putString("username", "mrossi").putString("name", "Mario").putString("surname", "Rossi").putString("prodotto_id", "P1").commit();
		// updateHeader returns true while a username is stored. The status text then follows
		// whether prodotto_id is present.
		assertTrue(drawer.updateHeader());
		assertTrue(drawer.isLoggedIn());
		assertTrue(rows().startsWith("VerticaliDeUserHeaderDrawer|Informazioni*|"));
		assertEquals("Mario Rossi", text(R.id.username));
		assertEquals("Abbonamento attivo", text(R.id.subscription_status));

		credentials().remove("prodotto_id").commit();
		assertTrue(drawer.updateHeader());
		assertEquals("Abbonamento scaduto", text(R.id.subscription_status));

		// clear also removes the username, so updateHeader returns false and the guest header
		// comes back.
		credentials().clear().commit();
		assertFalse(drawer.updateHeader());
		assertFalse(drawer.isLoggedIn());
		assertTrue(rows().startsWith(GUEST));
	}

	@Test
	public void guestHeaderOpensRegistrationAndLoginAndClosesDrawer() {
		// Register and Login each set the activity title, and Register also hides the drawer
		// container.
		activity.findViewById(R.id.register_button).performClick();
		assertEquals("Registrazione", activity.getTitle());
		assertEquals(View.GONE, activity.findViewById(R.id.drawer_container).getVisibility());
		activity.findViewById(R.id.login_button).performClick();
		assertEquals("Accesso", activity.getTitle());
	}

	@Test
	public void tappingMenuRowOpensSectionAndSelectsRow() {
		// List row 3 is Home because row 0 is the guest header view. Its selected position is 2,
		// counted without that view.
		list.performItemClick(null, 3, 3);
		assertEquals("Home", activity.getTitle());
		assertEquals(2, drawer.getSelectedPosition());
		assertEquals(GUEST + "Informazioni|Edicola|Home*|Archivio|VerticaliDeUserFooterDrawer|", rows());
		list.performItemClick(null, 0, 0);
		assertEquals(2, drawer.getSelectedPosition());
	}

	@Test
	public void logoutRemovesUserAndShowsGuestHeader() {
		credentials().putString("username", "mrossi").commit();
		drawer.updateHeader();
		activity.findViewById(R.id.logout_button).performClick();
		assertFalse(drawer.isLoggedIn());
		assertTrue(rows().startsWith(GUEST));
	}

	@Test
	public void refreshRebuildsRowsKeepingVisibleSectionsInNavigationOrder() {
		// A controller that was never attached must still run refreshMenuData without throwing.
		new DrawerController().refreshMenuData();
		StructureDto structure = Platform.getInstance().getStructure();
		// The rebuilt menu keeps Informazioni first, then only navigation ids that name visible
		// sections, in the new order. Archivio comes before Edicola, and the unknown and hidden
		// ids drop out.
		structure.getSections().add(new SectionDto("idHidden", "Nascosta", false, true));
		structure.getNavigation().clear();
		structure.getNavigation().addAll(Arrays.asList("idArchivioSection", "unknown", "idLoginSection", "idHidden", "idEdicolaSection"));
		// After the refresh the expected rows mark Informazioni, not the row selected here.
		drawer.selectItem(2);
		drawer.refreshMenuData();
		assertEquals(GUEST + "Informazioni*|Archivio|Edicola|VerticaliDeUserFooterDrawer|", rows());
	}

	@Test
	public void detachedControllerIgnoresSetters() {
		// After detach, updateHeader reports false although a username is stored, the position
		// stays 0 and the guest header stays.
		drawer.detach();
		drawer.setSelectedPosition(3);
		drawer.setSubscriptionStatus("x");
		credentials().putString("username", "mrossi").commit();
		assertFalse(drawer.updateHeader());
		assertEquals(0, drawer.getSelectedPosition());
		assertTrue(rows().startsWith(GUEST));
	}

	@Test
	public void unreadableUserKeepsHeaderAndPositionsCountHeaderRows() {
		// A username stored as an int cannot be read as text, so the user counts as signed out.
		credentials().putInt("username", 7).commit();
		assertFalse(drawer.updateHeader());
		assertFalse(drawer.isLoggedIn());
		assertTrue(rows().startsWith(GUEST));
		// Positions count the adapter's header items but not the guest header view. Informazioni
		// is 0, so Edicola, the first menu item, is row 1 and Home is 2.
		assertEquals(-1, drawer.findSectionPosition("unknown"));
		assertEquals(2, drawer.findSectionPosition("idHomeSection"));
		assertEquals(1, drawer.getRowPosition(0));
		assertEquals("Edicola", drawer.getMenuItem(drawer.getRowPosition(0)).getTitle());
	}
}
