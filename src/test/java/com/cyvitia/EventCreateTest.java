/*
 * Drives the event creation and editing screens under Robolectric and checks both what the UI
 * shows and what the test server's store records. Each creation test walks the same path through
 * newEventUpToItsVenue: sign in, open the find-events tab, fill the first screen, attach a bitmap
 * on the photo screen, then reach the venue screen, where the test picks or types a venue and
 * confirms. Requests are checked with server.store().lastReceived by path, and idle() follows each
 * UI action so queued work finishes before the assertions. The check-in tests run the event picker
 * from the add-post screen and check the picker's result and the user's current event.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvitia.controllers.events.EventEditActivity;
import com.cyvitia.controllers.events.EventPhotoActivity;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;
import com.cyvitia.stubserver.Store;
import com.cyvitia.whitelabelcore.ViewIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

public class EventCreateTest extends AppTestBase {

	@Test
	public void createEventFromFindEventsWithSearchedVenueListsDuplicateAndOpensIt() throws Exception {
		// Starts on the day of the food fair at the same place: a possible duplicate
		Calendar fair = Calendar.getInstance();
		// The store's event map is read while holding the store's monitor; copying e3's start into
		// a Calendar lets the new event be dated on the same day.
		synchronized (server.store()) {
			fair.setTime(server.store().events.get("e3").starts);
		}
		// A radius choice of -1 skips the check-in radius dialog in the helper.
		Activity location = newEventUpToItsVenue("Quayside Brunch", fair, -1);
		((EditText) location.findViewById(ViewIds.edit_search_terms)).setText("quayside");
		location.findViewById(ViewIds.button_search).performClick();
		// The search for "quayside" has to finish before the list adapter holds the venue results.
		idle();
		// Row 0 is rendered through the adapter with no recycled view so its text can be read
		// directly.
		ListView venues = (ListView) location.findViewById(android.R.id.list);
		assertEquals("Quayside Market, Quayside, Newcastle upon Tyne, NE1 3DE, United Kingdom",
				((TextView) venues.getAdapter().getView(0, null, venues)).getText().toString());
		// Clicking position 0 picks that venue and moves on to the confirm screen.
		venues.performItemClick(null, 0, 0);
		idle();

		Activity confirm = follow(location);
		// The confirm screen is expected to list the name, the venue's area, the photo description
		// and the existing event at the same place on that day.
		List<String> shown = texts(confirm);
		assertTrue(shown.toString(), shown.contains("Quayside Brunch") && shown.contains("Quayside, Newcastle upon Tyne")
				&& shown.contains("Brunch by the river") && shown.contains("Quayside Food Fair"));

		// Confirming sends the create request and then the image upload; both are looked up by
		// path afterwards.
		shadowOf(confirm).clickMenuItem(ViewIds.menu_create_event_confirm);
		idle();
		Store.Received sent = server.store().lastReceived("/events/create");
		assertEquals("Quayside Brunch", sent.params.get("name"));
		assertEquals("Quayside Market", sent.params.get("venuename"));
		// Only the day of month is compared, through day(), because the date picker set just the
		// date.
		assertEquals(fair.get(Calendar.DAY_OF_MONTH), day(sent.params.get("starts")));
		// A non-empty image file shows that the 16x16 bitmap attached in newEventUpToItsVenue
		// reached the upload.
		assertTrue(server.store().lastReceived("/events/create/image").files.get("image").length > 0);

		// After creation the app moves on to the new event's detail.
		Activity detail = follow(confirm);
		assertTrue(texts(detail).toString(), texts(detail).contains("Quayside Brunch"));
	}

	@Test
	public void venueEnteredByHandCarriesThroughToTheCreatedEvent() {
		// The fix is set first because the create request is expected to carry its latitude.
		EventListsTest.locate(54.97, -1.61);
		// No day is picked, and choice 2 is taken from the radius dialog.
		Activity location = newEventUpToItsVenue("Garden Party", null, 2);
		// The create-location item is clicked before and after the fields are filled; the second
		// click moves on to the confirm screen.
		shadowOf(location).clickMenuItem(ViewIds.com_cyvitia_menu_create_location);
		((EditText) location.findViewById(ViewIds.venue_name)).setText("Ann's Garden");
		((EditText) location.findViewById(ViewIds.venue_city)).setText("Gateshead");
		shadowOf(location).clickMenuItem(ViewIds.com_cyvitia_menu_create_location);

		// The confirm screen is built through a controller rather than follow() so that a
		// configuration change can be applied to it later.
		ActivityController<EventEditActivity> controller =
				Robolectric.buildActivity(EventEditActivity.class, shadowOf(location).getNextStartedActivity()).setup();
		idle();
		Activity confirm = controller.get();
		assertTrue(texts(confirm).toString(), texts(confirm).contains("Gateshead"));
		shadowOf(confirm).clickMenuItem(ViewIds.menu_create_event_confirm);
		// Turned while the event is being created: the result and its photo upload still follow.
		Configuration turned = new Configuration(confirm.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The change may replace the activity instance, so controller.get() is asked again
		// afterwards.
		controller.configurationChange(turned);
		idle();
		Store.Received sent = server.store().lastReceived("/events/create");
		assertEquals("Ann's Garden", sent.params.get("venuename"));
		assertEquals("Gateshead", sent.params.get("city"));
		// The latitude comes from the fix set by locate; radius choice 2 is expected to be sent as
		// "5".
		assertEquals("54.97", sent.params.get("lat"));
		assertEquals("5", sent.params.get("radius"));
		assertNotNull(server.store().lastReceived("/events/create/image"));
		assertTrue(texts(follow(controller.get())).contains("Ann's Garden"));
	}

	@Test
	public void editEventNameAndAfternoonStartFromTheDetail() throws Exception {
		signIn("u1");
		Activity main = follow(start(StartActivity.class, null));
		showFindEvents(main);
		// Fetches e1 straight from the REST endpoint with the signed-in access token and saves it
		// locally, so main works with the server's copy.
		Event concert = ServiceFactory.getRestTemplate().getForObject(CyvitiaSingleton.getInstance().eventGetUrl
				+ "e1?token=" + CyvitiaSingleton.getInstance().accessToken, Event.class);
		concert.save();
		((EventUpdateListener) main).onEventUpdated(concert);
		idle();
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_event_detail_edit);
		idle();

		((EditText) main.findViewById(ViewIds.com_cyvitia_edit_event_option_name)).setText("Arena Concert Late");
		main.findViewById(ViewIds.com_cyvitia_edit_event_option_starts_time).performClick();
		idle();
		// The time button opens a TimePickerDialog, the latest dialog; 15:30 is set and confirmed
		// through its positive button.
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(15, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_edit_event_save);
		idle();

		Store.Received sent = server.store().lastReceived("/events/edit");
		assertEquals("Arena Concert Late", sent.params.get("name"));
		Calendar starts = Calendar.getInstance();
		// starts is sent in DateFormatUtils' UTC format; parsed into a default-zone Calendar it
		// must read hour 15, so the picked local time is what reaches the server.
		starts.setTime(DateFormatUtils.createUtcFormat().parse(sent.params.get("starts")));
		assertEquals(15, starts.get(Calendar.HOUR_OF_DAY));
		// The store's own copy of e1 is checked under its monitor to see that the edit was
		// applied, not only sent.
		synchronized (server.store()) {
			assertEquals("Arena Concert Late", server.store().events.get("e1").name);
		}
	}

	@Test
	public void checkInPickerSetsTheCurrentEventOfAPost() {
		signIn("u1");
		Activity post = start(AddPostActivity.class, null);
		post.findViewById(ViewIds.add_post_checkin).performClick();
		// peek leaves the intent queued for follow(post), and the kept copy is needed later to
		// hand the result back.
		Intent pick = shadowOf(post).peekNextStartedActivity();
		Activity picker = follow(post);
		ListView list = ((ListFragment) ((FragmentActivity) picker).getSupportFragmentManager()
				.findFragmentById(ViewIds.checkin_event_list)).getListView();
		// Scanning starts at position 1, passing over the first row, and reads items until the one
		// with id e2.
		int position = 1;
		while (!"e2".equals(((Event) list.getItemAtPosition(position)).eventId)) {
			position++;
		}
		list.performItemClick(null, position, 0);

		// The picker finishes with RESULT_OK and has already set the current event on User before
		// the post screen sees the result.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("e2", User.getCurrent().currentEvent.eventId);
		// receiveResult feeds the picker's result into the post screen, which then shows the
		// chosen event's name.
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("Monument Meet-up", ((TextView) post.findViewById(ViewIds.add_post_checked_in_event)).getText().toString());
	}

	@Test
	public void checkInPickerSearchSetsTheCurrentEvent() {
		signIn("u1");
		Activity post = start(AddPostActivity.class, null);
		post.findViewById(ViewIds.add_post_checkin).performClick();
		Activity picker = follow(post);
		((EditText) picker.findViewById(ViewIds.filter_checked_in_events)).setText("monument");
		// The filter button sends the term to /events/search; the results appear in a separate
		// list fragment.
		picker.findViewById(ViewIds.filter_checked_in_events_button).performClick();
		idle();
		assertEquals("monument", server.store().lastReceived("/events/search").params.get("term"));
		ListView list = ((ListFragment) ((FragmentActivity) picker).getSupportFragmentManager()
				.findFragmentById(ViewIds.checkin_event_list_search)).getListView();
		// Position 1 is clicked; the assertions that follow expect it to be e2.
		list.performItemClick(null, 1, 0);

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("e2", User.getCurrent().currentEvent.eventId);
	}

	/** From the app's start through the first screen (a check-in radius picked unless -1) and the photo to the venue screen. */
	private static Activity newEventUpToItsVenue(String name, Calendar day, int radiusChoice) {
		signIn("u1");
		Activity main = follow(start(StartActivity.class, null));
		showFindEvents(main);
		// The create-event menu item on main opens the first create screen.
		shadowOf(main).clickMenuItem(ViewIds.createEventBtn);
		Activity create = follow(main);

		((EditText) create.findViewById(ViewIds.com_cyvitia_event_name_Input)).setText(name);
		// A null day leaves the date picker's default untouched.
		if (day != null) {
			create.findViewById(ViewIds.starts_date_button).performClick();
			DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// Calendar's zero-based month is passed straight to updateDate, which uses the same
			// base.
			date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		if (radiusChoice >= 0) {
			Button radius = (Button) create.findViewById(ViewIds.check_in_radius_button);
			radius.performClick();
			// clickOnItem picks the radius by its index in the dialog; the button then shows the
			// matching entry of checkin_distances_description.
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(radiusChoice);
			assertEquals(create.getResources().getStringArray(R.array.checkin_distances_description)[radiusChoice], radius.getText().toString());
		}
		shadowOf(create).clickMenuItem(ViewIds.menu_create_event_next);

		Activity photo = follow(create);
		photo.findViewById(ViewIds.create_event_description_image).performClick();
		// getNextStartedActivity takes the camera intent off the queue so the test can answer it
		// itself.
		Intent camera = shadowOf(photo).getNextStartedActivity();
		// The photo is supplied through the static photoBitmap field before the result arrives,
		// because the returned Intent carries no image.
		EventPhotoActivity.photoBitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent());
		((EditText) photo.findViewById(ViewIds.description)).setText("Brunch by the river");
		shadowOf(photo).clickMenuItem(ViewIds.menu_create_event_next);
		// Returns the venue screen that the photo screen starts.
		return follow(photo);
	}

	private static void showFindEvents(Activity main) {
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// Selecting tab_info first makes the switch to tab_find_events a real tab change even if
		// that tab was already current.
		tabs.setCurrentTabByTag("tab_info");
		tabs.setCurrentTabByTag("tab_find_events");
		idle();
	}

	/**
	 * Parses a UTC-formatted timestamp and returns its day of month in the default time zone.
	 */
	private static int day(String utc) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(DateFormatUtils.createUtcFormat().parse(utc));
		return c.get(Calendar.DAY_OF_MONTH);
	}
}
