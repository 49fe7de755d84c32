/*
 * Checks the app's analytics tracker through the hits the analytics SDK logs. Each test starts the
 * activity so the application has created the tracker, then calls a track method. It waits for the
 * SDK to log the queued request and looks for URL-encoded names and context data in it. Covered
 * are the foreground and background lifecycle, how names drop missing parts, the filter on cover
 * tracking, and the device, sign-in and network data sent with each hit.
 */
package it.rcs.verticali.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import it.rcs.verticali.activity.VerticaliActivity;
import it.rcs.verticali.application.VerticaliDEApplication;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
	private ActivityController<VerticaliActivity> activity;
	private Application application;
	private AnalyticsTracker tracker;

	@Before
	public void start() {
		// setup() brings the activity to the resumed state, so the tracker's lifecycle has started
		// before any test calls it.
		activity = Robolectric.buildActivity(VerticaliActivity.class).setup();
		application = RuntimeEnvironment.getApplication();
		tracker = ((VerticaliDEApplication) application).getAnalyticsTracker();
	}

	/** The hit that the analytics SDK queued, on its own thread, with this name. */
	private static String queued(String name) throws InterruptedException {
		// Polls up to 200 times at 50 ms apart, about 10 seconds, because the SDK queues hits on
		// its own thread.
		for (int i = 0; i < 200; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile")) {
				// The appended & makes the name end there. Without it, pageName=imagine%3Aedicola
				// would also match pageName=imagine%3Aedicola%3Abozza.
				if (item.msg.contains("Request Queued") && item.msg.contains(name + "&")) {
					return item.msg;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(name + " not queued");
	}

	private static void assertData(String hit, String... pairs) {
		for (String pair : pairs) {
			// The pair must be a whole parameter between & separators, so edizione=13 does not
			// match inside edizione=130.
			assertTrue(pair, hit.contains("&" + pair + "&"));
		}
	}

	@Test
	public void lifecycleFollowsActivityAndTrackCallsAreQueued() throws Exception {
		// The hit sent while paused must say background; the hit sent after resume must say
		// foreground.
		activity.pause();
		tracker.trackWebsite();
		assertTrue(queued("pageName=imagine%3Asito%20web").contains("cp=background"));
		activity.resume();
		tracker.trackEdicolaSection("bozza");
		String hit = queued("pageName=imagine%3Aedicola%3Abozza");
		assertTrue(hit.contains("cp=foreground"));
		assertData(hit, "sezione=edicola", "sottosezione=bozza", "nomePeriodico=imagine");
	}

	@Test
	public void subscriptionsNameSkipsMissingParts() throws Exception {
		// Edition and product join with %3A, an encoded colon, before abbonamenti. ("13", null)
		// drops the product and sends edizione=13. (null, "X") drops both parts, and no edizione
		// is sent.
		tracker.trackEdicolaSubscriptions("12", "X");
		tracker.trackEdicolaSubscriptions("13", null);
		tracker.trackEdicolaSubscriptions(null, "X");
		assertData(queued("action=imagine%3Aedicola%3A12%3AX%3Aabbonamenti"), "edizione=12%3AX");
		assertData(queued("action=imagine%3Aedicola%3A13%3Aabbonamenti"), "edizione=13");
		assertFalse(queued("action=imagine%3Aedicola%3Aabbonamenti").contains("edizione"));
	}

	@Test
	public void coverIsTrackedOnlyForCoverWithDateAndProduct() throws Exception {
		// Each row holds track, editionDate and productName. The first three rows lack a cover
		// track, a product or a date, so only the fourth row is tracked.
		String[][] calls = {{"page", "d1", "P"}, {"COVER", "d2", null}, {"Cover", null, "P"}, {"cover", "d3", "P"}};
		for (String[] call : calls) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("track", call[0]);
			if (call[1] != null) item.put("editionDate", call[1]);
			if (call[2] != null) item.put("productName", call[2]);
			tracker.trackCover(item);
		}
		assertData(queued("pageName=imagine%3Aedicola%3Ad3%3AP%3Acopertina"), "edizione=d3%3AP");
		// The count is taken after the last call's hit has appeared, so any copertina hit from the
		// first three rows would already have raised it above one.
		assertEquals(1, ShadowLog.getLogsForTag("ADBMobile").stream().filter(l -> l.msg.contains("copertina")).count());
	}

	@Test
	public void contextDataOfSignedInPhoneInPortraitOnline() throws Exception {
		// Stored runaid and prodotto_id come back as idRuna and activeProdId, and a stored
		// username gives logged in. The default Robolectric configuration gives the portrait,
		// phone and online values.
		application.getSharedPreferences("credentials", 0).edit().putString("username", "mrossi").putString("privacyTraking", "true").putString("runaid", "R7").putString("prodotto_id", "P1").commit();
		tracker.trackWebsiteTab();
		assertData(queued("pageName=imagine%3Atab%20sito%20web"), "orientamento=portrait", "piattaforma=android%20phone", "loginStatus=logged%20in", "idRuna=R7", "activeProdId=P1", "onlineStatus=online");
	}

	@Test
	@Config(qualifiers = "sw600dp-land")
	public void contextDataOfGuestTabletInLandscapeOffline() throws Exception {
		// A null active network makes the device offline. With no username stored, the hit says
		// not logged and carries no idRuna.
		shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		tracker.trackLogin();
		String hit = queued("action=imagine%3Aedicola%3Alogin%3Aok");
		assertData(hit, "orientamento=landscape", "piattaforma=android%20tablet", "loginStatus=not%20logged", "onlineStatus=offline");
		assertFalse(hit.contains("idRuna"));
	}
}
