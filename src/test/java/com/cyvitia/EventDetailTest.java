/*
 * Checks the event detail screen reached from the nearby list: what it shows, its map, sharing,
 * bookmarking with a reminder alarm, check-in within a radius, deletion by the creator, the post
 * stream and its filters, flagging, and reloads on a push broadcast. Every test opens the event
 * through openEvent, which sets a location fix, opens the find-events tab and clicks the named
 * row, so the list's contents on the test server decide which event opens. Buttons inside the
 * detail's button container are found by row and position through button().
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.Voucher;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.stubserver.Store;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class EventDetailTest extends AppTestBase {

	@Test
	public void detailShowsTheServersEventOpensItsMapAndSharesByEmailOrFacebook() {
		// Clearing Facebook's active session makes the later Facebook share go to Facebook's login
		// screen.
		com.facebook.Session.setActiveSession(null);
		signIn("u1");
		Activity main = openEvent(54.9783, -1.6178, "Arena Concert");
		String shown = texts(main).toString();
		// Each part is checked as a substring of the joined texts, so their order on screen does
		// not matter.
		for (String part : new String[] { "Arena Concert", "Tyne Arena", "Live music all night.", "2 people bookmarked this", "1 person checked in" }) {
			assertTrue(shown, shown.contains(part));
		}

		main.findViewById(ResourceIds.com_cyvitia_button_event_detail_show_map).performClick();
		Activity map = follow(main);
		assertTrue(texts(map).toString(), texts(map).toString().contains("Arena Way"));

		// The left button of row 2 opens the share dialog; item 2 shares by e-mail and item 0
		// through Facebook, as the assertions below show.
		button(main, ResourceIds.button_row_2, ResourceIds.button_left).performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle();
		// The e-mail share goes out as a chooser whose EXTRA_INTENT holds the ACTION_SEND intent
		// with the subject.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Check out Arena Concert", send.getStringExtra(Intent.EXTRA_SUBJECT));

		// no open Facebook session: Facebook's login starts
		button(main, ResourceIds.button_row_2, ResourceIds.button_left).performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		assertEquals("com.facebook.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bookmarkSetsTheReminderAndUnbookmarkUndoesIt() {
		signIn("u1");
		Activity main = openEvent(54.9783, -1.6178, "Monument Meet-up");
		// Row 1's left button toggles the bookmark; its label switches between the bookmark and
		// unbookmark strings.
		Button bookmark = button(main, ResourceIds.button_row_1, ResourceIds.button_left);
		bookmark.performClick();
		idle();
		assertEquals("e2", server.store().lastReceived("/events/bookmark").params.get("eventid"));
		assertEquals(main.getString(StringIds.com_cyvitia_unbookmark), bookmark.getText().toString());
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// The reminder alarm is due 1,800,000 ms, half an hour, before e2's stored start.
		assertEquals(Event.findByEventId("e2").starts.getTime() - 1800000L, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

		bookmark.performClick();
		idle();
		assertNotNull(server.store().lastReceived("/events/unbookmark"));
		assertEquals(main.getString(StringIds.com_cyvitia_bookmark), bookmark.getText().toString());
	}

	@Test
	public void checkInIsRefusedOutsideTheRadiusAndBringsTheVoucherInside() {
		signIn("u1");
		// This fix lies outside the event's check-in radius, so a toast refuses and no check-in
		// request is sent.
		Activity main = openEvent(54.99, -1.55, "Arena Concert");
		shadowOf(main).clickMenuItem(ResourceIds.com_cyvitia_menu_event_detail_check_in);
		idle();
		assertEquals("You must be within 1 miles of the event to check in", ShadowToast.getTextOfLatestToast());
		assertNull(server.store().lastReceived("/events/check-in"));

		// Moving the fix near the event lets the same menu item send the check-in; the reply
		// brings the voucher of promotion pr1, which is stored locally.
		EventListsTest.locate(54.9663, -1.6207);
		shadowOf(main).clickMenuItem(ResourceIds.com_cyvitia_menu_event_detail_check_in);
		idle();
		assertEquals("e1", server.store().lastReceived("/events/check-in").params.get("eventid"));
		assertEquals("Free drink", Voucher.findByPromotionId("pr1").title);
		assertEquals(main.getString(StringIds.checked_in), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void creatorDeletesTheirEvent() {
		// u2 signs in as the creator of e2.
		signIn("u2");
		Activity main = openEvent(54.9783, -1.6178, "Monument Meet-up");
		shadowOf(main).clickMenuItem(ResourceIds.com_cyvitia_menu_event_detail_delete);
		idle();
		assertEquals("e2", server.store().lastReceived("/events/delete").params.get("eventid"));
		// The local copy of e2 is removed as well as the server's.
		assertNull(Event.findByEventId("e2"));
	}

	@Test
	public void streamShowsThePostsOfEachFilter() {
		signIn("u1");
		Activity main = openEvent(54.9783, -1.6178, "Arena Concert");
		// For this event the same row 1 button opens its post stream.
		button(main, ResourceIds.button_row_1, ResourceIds.button_left).performClick();
		idle();
		ListView list = shownList(main.findViewById(ResourceIds.fragment_container)).getRefreshableView();
		// The adapter's count includes header and footer rows, so both are subtracted to count the
		// posts: 3.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(list.getAdapter().getItem(1) instanceof Post);

		RadioGroup filters = (RadioGroup) main.findViewById(ResourceIds.radio_buttons_container);
		// Each filter check starts its own load; with the first load that makes the four request
		// paths checked below.
		for (int id : new int[] { ResourceIds.radio_button_event_stream_mine, ResourceIds.radio_button_event_stream_following, ResourceIds.radio_button_event_stream_popular }) {
			filters.check(id);
			idle();
		}
		for (String path : new String[] { "/posts/e1", "/posts/e1/mine", "/posts/e1/following", "/posts/e1/popular" }) {
			assertNotNull(path, server.store().lastReceived(path));
		}
	}

	@Test
	public void tapOnTheThumbnailReportsTheEvent() {
		signIn("u1");
		Activity main = openEvent(54.9783, -1.6178, "Arena Concert");
		// Tapping the thumbnail opens the flag dialog; confirming records a report with issue
		// "rude" without any choice being made.
		main.findViewById(ResourceIds.com_cyvitia_image_event_detail_thumbnail).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		synchronized (server.store()) {
			// Flags are read under the store's monitor; the assertion compares the record's
			// toString.
			assertEquals("{by=u1, flaggedid=e1, type=event, issue=rude}", server.store().flags.get(0).toString());
		}
		assertEquals(main.getString(StringIds.com_cyvitia_flag_event_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void streamReloadsOnAModerationPush() {
		signIn("u1");
		Activity main = openEvent(54.9783, -1.6178, "Arena Concert");
		button(main, ResourceIds.button_row_1, ResourceIds.button_left).performClick();
		idle();
		synchronized (server.store()) {
			// The approved post goes straight into the store with no request, so only a reload can
			// bring it into the list.
			Store.Post approved = new Store.Post();
			approved.postId = "p9";
			approved.eventId = "e1";
			approved.userId = "u2";
			approved.text = "Approved at last";
			server.store().posts.put(approved.postId, approved);
		}
		// The broadcast acts as a push with type moderate and content post, which reloads the
		// stream.
		main.sendBroadcast(new Intent("com.urbanairship.push.PUSH_RECEIVED").putExtra("type", "moderate").putExtra("content", "post"));
		idle();
		ListView list = shownList(main.findViewById(ResourceIds.fragment_container)).getRefreshableView();
		assertEquals("Approved at last", ((Post) list.getAdapter().getItem(1)).text);
		// A post the server no longer lists is gone from the stream after the next reload.
		synchronized (server.store()) {
			server.store().posts.remove("p9");
		}
		main.sendBroadcast(new Intent("com.urbanairship.push.PUSH_RECEIVED").putExtra("type", "moderate").putExtra("content", "post"));
		idle();
		// Every row is checked and non-Post rows are passed over.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			assertTrue(!(item instanceof Post) || !"p9".equals(((Post) item).postId));
		}
	}

	/** Opens the event from the nearby list, at the given location. */
	private static Activity openEvent(double lat, double lon, String name) {
		// The fix is set before the tab opens so the nearby load uses it.
		EventListsTest.locate(lat, lon);
		Activity main = EventListsTest.openTab("tab_find_events");
		PullToRefreshListView pull = shownList(main.findViewById(ResourceIds.container_nearby_events));
		List<String> names = EventListsTest.names(pull.getRefreshableView());
		// indexOf gives the event's place in the wrapped adapter; the +1 accounts for the header
		// row ahead of the events in the list.
		pull.getRefreshableView().performItemClick(null, names.indexOf(name) + 1, 0);
		idle();
		return main;
	}

	private static Button button(Activity activity, int row, int id) {
		// Lookups narrow from the button container to the row to the button, because the same
		// button id appears in each row.
		return (Button) activity.findViewById(ResourceIds.buttonContainer).findViewById(row).findViewById(id);
	}
}
