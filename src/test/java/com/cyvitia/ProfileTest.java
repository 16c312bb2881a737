/*
 * Drives the profile tab with Robolectric against the stub server that AppTestBase keeps in
 * `server`. Each test signs a user in and opens the main screen on the profile tab. It then clicks
 * views found by ViewIds and runs queued work with idle() after each step. Finally it checks both
 * the on-screen text and what the server store recorded, meaning the requests it received and its
 * user records. Reads of the store's user maps hold the store's own lock. Some tests first change
 * server data through api(), posting as a user the way another client would, so the screen shows
 * data the app did not create itself.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvitia.controllers.profile.EditProfileActivity;
import com.cyvitia.controllers.profile.SettingsActivity;
import com.cyvitia.controllers.takephoto.fragments.FilterPickerActivity;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.managers.SPONCameraManager;
import com.cyvitia.models.User;
import com.cyvitia.models.UserRecentActivity;
import com.cyvitia.whitelabelcore.ViewIds;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.imageio.ImageIO;

public class ProfileTest extends AppTestBase {

	@Test
	public void ownProfileShowsServerCountsFollowersAndSettingsSurviveARestart() {
		// For u2 the header's follower and following counts are the server's figures, each 1.
		Activity main = openProfile("u2");
		assertEquals("1", text(main, ViewIds.profile_header_stats_followers));
		assertEquals("1", text(main, ViewIds.profile_header_stats_following));

		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_profile_settings);
		// follow() returns the activity that the settings menu click started.
		Activity settings = follow(main);
		assertTrue(((ToggleButton) settings.findViewById(ViewIds.com_cyvitia_settings_gallery)).isChecked());
		((ToggleButton) settings.findViewById(ViewIds.com_cyvitia_settings_gallery)).setChecked(false);
		// Saving finishes the settings screen. Starting a fresh SettingsActivity afterwards shows
		// whether the unchecked gallery value was stored, rather than only held by the finished
		// instance.
		shadowOf(settings).clickMenuItem(ViewIds.com_cyvitia_menu_settings_save);
		assertTrue(settings.isFinishing());
		settings = start(SettingsActivity.class, null);
		assertFalse(((ToggleButton) settings.findViewById(ViewIds.com_cyvitia_settings_gallery)).isChecked());
		// The notify toggle was never touched, so it staying checked shows that saving one toggle
		// does not reset the others.
		assertTrue(((ToggleButton) settings.findViewById(ViewIds.com_cyvitia_settings_notify)).isChecked());

		// The followers counter is clicked in the main activity, which is still running
		// underneath. The failure message prints every text found on screen.
		main.findViewById(ViewIds.container_profile_header_stats_followers).performClick();
		idle();
		assertTrue(texts(main).toString(), texts(main).contains("Ann L"));
	}

	@Test
	public void findAUserThenFollowAndBlockThemAndSeeTheBlockedList() {
		Activity main = openProfile("u1");
		// Opens the following list first; the find-followees menu item is then clicked from there.
		main.findViewById(ViewIds.container_profile_header_stats_following).performClick();
		idle();
		shadowOf(main).clickMenuItem(ViewIds.menu_find_followees);
		idle();
		EditText box = (EditText) main.findViewById(ViewIds.com_cyvitia_find_users_box);
		box.setText("cat");
		// Sends the search action as the keyboard's search key would. The query must reach
		// /users/search as the `terms` parameter.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertEquals("cat", server.store().lastReceived("/users/search").params.get("terms"));
		ListView results = (ListView) main.findViewById(android.R.id.list);
		// Clicking the first result opens that user's profile in place of the search screen.
		results.performItemClick(results.getChildAt(0), 0, 0);
		idle();
		assertEquals("Cat M", text(main, ViewIds.profile_header_name));

		// In the profile's button grid, cell 0 toggles follow and cell 1 toggles block.
		GridView buttons = (GridView) main.findViewById(ViewIds.container_profile_buttons);
		assertEquals("Follow", ((TextView) buttons.getChildAt(0)).getText().toString());
		buttons.performItemClick(buttons.getChildAt(0), 0, 0);
		idle();
		synchronized (server.store()) {
			assertTrue(server.store().users.get("u1").following.contains("u3"));
		}
		// The same cell view changes its label after the server round trip, so the grid is read
		// again without a new lookup.
		assertEquals("Unfollow", ((TextView) buttons.getChildAt(0)).getText().toString());
		buttons.performItemClick(buttons.getChildAt(0), 0, 0);
		idle();
		synchronized (server.store()) {
			assertFalse(server.store().users.get("u1").following.contains("u3"));
		}

		buttons.performItemClick(buttons.getChildAt(1), 1, 0);
		idle();
		synchronized (server.store()) {
			assertTrue(server.store().users.get("u1").blocked.contains("u3"));
		}
		assertEquals("Unblock", ((TextView) buttons.getChildAt(1)).getText().toString());

		// Steps back out of the other user's profile and the search screens before the
		// blocked-users item is clicked on the profile menu.
		main.onBackPressed();
		main.onBackPressed();
		main.onBackPressed();
		idle();
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_profile_blocked_users);
		idle();
		assertTrue(texts(main).toString(), texts(main).contains("Cat M"));
		ListView blocked = (ListView) main.findViewById(android.R.id.list);
		// Opens a profile from row 1 of the blocked list. Its block cell then unblocks, which the
		// store check after it confirms.
		blocked.performItemClick(blocked.getChildAt(1), 1, 0);
		idle();
		// The profile screen is new here, so the grid is looked up again instead of reusing the
		// earlier view.
		buttons = (GridView) main.findViewById(ViewIds.container_profile_buttons);
		buttons.performItemClick(buttons.getChildAt(1), 1, 0);
		idle();
		synchronized (server.store()) {
			assertFalse(server.store().users.get("u1").blocked.contains("u3"));
		}
	}

	@Test
	public void aVoucherShowsInTheListAndInDetail() {
		Activity main = openProfile("u2");
		// The count TextView sits inside the vouchers_counter container, so the lookup goes
		// through the container first.
		TextView vouchers = (TextView) main.findViewById(ViewIds.vouchers_counter).findViewById(ViewIds.counter);
		assertEquals("1", vouchers.getText().toString());
		main.findViewById(ViewIds.vouchers_counter).performClick();
		idle();
		ListView list = (ListView) main.findViewById(android.R.id.list);
		assertTrue(texts(main).toString(), texts(main).contains("Free drink"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		assertEquals("Free drink", text(main, ViewIds.com_cyvitia_voucher_title));
		// The code line is shown with a "Code: " prefix, so only its start is compared.
		assertTrue(text(main, ViewIds.com_cyvitia_voucher_code).startsWith("Code: ARENA"));
	}

	@Test
	public void editTheName() {
		Activity main = openProfile("u2");
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_profile_edit);
		EditProfileActivity edit = (EditProfileActivity) follow(main);
		((EditText) edit.findViewById(ViewIds.com_cyvitia_edit_first_name)).setText("Bobby");
		shadowOf(edit).clickMenuItem(ViewIds.menu_edit_profile_save);
		idle();
		// Three checks cover the whole path: the first name sent in the request, the value saved
		// on the server, and the signed-in user held in memory.
		assertEquals("Bobby", server.store().lastReceived("/users/edit").params.get("firstname"));
		synchronized (server.store()) {
			assertEquals("Bobby", server.store().users.get("u2").firstName);
		}
		assertEquals("Bobby", com.cyvitia.models.User.getCurrent().firstName);
	}

	@Test
	public void recentActivityShowsTheServersRowsAndStoresThem() throws Exception {
		// The bookmark is made over the API before the app opens, so the activity row can only
		// come from the server's feed.
		api("u1", "/events/bookmark?eventid=e3");
		Activity main = openProfile("u1");
		assertTrue(texts(main).toString(), texts(main).contains("Ann Lee bookmarked Quayside Food Fair"));
		List<String> stored = new ArrayList<String>();
		// Reads the locally stored rows for the current user, showing that the app saved the feed
		// as well as displaying it.
		for (UserRecentActivity row : UserRecentActivity.getActivitiesForUser(User.getCurrent())) {
			stored.add(row.what);
		}
		assertTrue(stored.toString(), stored.contains("Ann Lee bookmarked Quayside Food Fair"));
	}

	@Test
	public void theAttendedCountOpensThePastEventsCheckedInTo() throws Exception {
		// Ann's past event e4 runs again for her check-in, then ends.
		api("u1", "/events/edit?eventid=e4&ends=" + utc(3600000));
		// The check-in falls between the two edits: first the end is moved one hour ahead,
		// afterwards one minute back into the past.
		api("u1", "/events/check-in?eventid=e4");
		api("u1", "/events/edit?eventid=e4&ends=" + utc(-60000));
		Activity main = openProfile("u1");
		// The attended counter counts the one checked-in event that has now ended.
		assertEquals("1", text(main, ViewIds.profile_header_stats_attended));
		main.findViewById(ViewIds.container_profile_header_stats_attended).performClick();
		idle();
		assertTrue(texts(main).toString(), texts(main).contains("Last Week's Quiz"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editThePhotoPickedFromTheGallery() throws Exception {
		Activity main = openProfile("u2");
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_profile_edit);
		EditProfileActivity edit = (EditProfileActivity) follow(main);
		edit.findViewById(ViewIds.com_cyvitia_edit_profile_pic).performClick();
		// Robolectric does not launch activities started for result. Each hop (edit, wrapper,
		// camera, filter picker) is therefore started by hand from its captured intent, and each
		// result is handed back with receiveResult, innermost first.
		ShadowActivity.IntentForResult toWrapper = shadowOf(edit).getNextStartedActivityForResult();
		CameraManagerWrapper wrapper = start(CameraManagerWrapper.class, toWrapper.intent);
		ShadowActivity.IntentForResult toCamera = shadowOf(wrapper).getNextStartedActivityForResult();
		SPONCameraManager camera = start(SPONCameraManager.class, toCamera.intent);
		// Clicks item 1 of the latest alert dialog. The activity that click starts is answered
		// below with the picked file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		File picked = File.createTempFile("picked", ".jpg");
		// Writes a 300×200 RGB JPEG to a temp file to serve as the image the user picked.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picked);
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		idle();
		// Runs after idle(), so the camera screen has finished handling the pick before its result
		// code and intent are read.
		shadowOf(wrapper).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		ShadowActivity.IntentForResult toFilters = shadowOf(wrapper).getNextStartedActivityForResult();
		FilterPickerActivity filters = start(FilterPickerActivity.class, toFilters.intent);
		shadowOf(filters).clickMenuItem(ViewIds.menu_filter_picker_confirm);
		shadowOf(wrapper).receiveResult(toFilters.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
		shadowOf(edit).receiveResult(toWrapper.intent, shadowOf(wrapper).getResultCode(), shadowOf(wrapper).getResultIntent());

		shadowOf(edit).clickMenuItem(ViewIds.menu_edit_profile_save);
		// The save uploads in the background. Up to ten idle rounds run until the screen finishes,
		// so several rounds of queued work are allowed without the test ever looping forever.
		for (int i = 0; i < 10 && !edit.isFinishing(); i++) {
			idle();
		}
		assertTrue(edit.isFinishing());
		// The upload must carry a file part named "photo".
		assertNotNull(server.store().lastReceived("/register/photo").files.get("photo"));
		synchronized (server.store()) {
			assertEquals(server.store().users.get("u2").photo, User.getCurrent().photo);
		}
	}

	/** A POST to the server's API as the given user, the way another client makes it. */
	private static void api(String userId, String pathAndQuery) throws Exception {
		// Turns the settings URL into the API base by replacing "/settings" with "/api". The query
		// must already contain "?", because the user's token is appended with "&". For example,
		// "/events/bookmark?eventid=e3" becomes ".../api/events/bookmark?eventid=e3&token=…".
		HttpURLConnection c = (HttpURLConnection) new URL(server.settingsUrl().replace("/settings", "/api") + pathAndQuery
				+ "&token=" + server.store().tokenFor(userId)).openConnection();
		c.setRequestMethod("POST");
		// Any status other than 200 fails the calling test at once.
		assertEquals(200, c.getResponseCode());
	}

	/**
	 * Formats now plus fromNow milliseconds as an ISO‑8601 UTC time. For example, 3600000 gives
	 * one hour ahead and -60000 one minute ago.
	 */
	private static String utc(long fromNow) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// The zone is set so that the literal 'Z' in the pattern is true; without it the local
		// time would be printed with a UTC marker.
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(System.currentTimeMillis() + fromNow));
	}

	private static Activity openProfile(String userId) {
		signIn(userId);
		// StartActivity launches the main screen, and follow() returns that screen.
		Activity main = follow(start(StartActivity.class, null));
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab_profile");
		// Lets the profile fragment load its server data before the caller reads the header.
		idle();
		return main;
	}

	private static String text(Activity activity, int id) {
		// Throws if the id is missing, since findViewById then gives null, or if the view is not a
		// TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
