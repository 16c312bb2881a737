/*
 * Checks the find-events tab's lists (nearby, bookmarked and past) and the search screen against
 * the test server, including paging by pull-up. Tests add events to the server's store under its
 * monitor, sign in, set a location fix with locate, open a tab with openTab and read event names
 * from the shown list with names. The static helpers locate, openTab, names and row are also
 * called from the other event tests. Paging is checked through the page parameter of the last
 * request and the number of names the list then holds.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.cyvitia.components.loaders.NearbyEventsLoader;
import com.cyvitia.managers.LocationHelper;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.stubserver.Store;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventListsTest extends AppTestBase {

	@Test
	public void nearbyShowsEventsAroundTheFixCheckedInFirstAndPullUpAddsTheNextPage() {
		synchronized (server.store()) {
			// Ten extra events at one spot near the fix start 30 hours and more ahead, so they
			// come after the seeded events.
			for (Store.Event extra : putUpcoming("x", "Extra ", 10, 30)) {
				extra.lat = 54.969;
				extra.lon = -1.605;
			}
		}
		User user = signIn("u1");
		// Making e3 the user's current event puts it first with its checked-in logo; only the
		// eventId is set on this local Event.
		Event current = new Event();
		current.eventId = "e3";
		current.save();
		user.currentEvent = current;
		user.save();
		locate(54.9783, -1.6178);
		Activity main = openTab("tab_find_events");

		ListView list = shownList(main.findViewById(ResourceIds.container_nearby_events)).getRefreshableView();
		// The first page holds 10 names: the three seeded events and Extra 0 to Extra 6.
		assertEquals("[Quayside Food Fair, Arena Concert, Monument Meet-up, Extra 0, Extra 1, Extra 2, Extra 3, Extra 4, Extra 5, Extra 6]", names(list).toString());
		// row() renders through the wrapped adapter, so index 0 is the first event rather than a
		// header.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(ResourceIds.checked_in_logo).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(ResourceIds.checked_in_logo).getVisibility());
		Store.Received got = server.store().lastReceived("/events/nearby");
		assertEquals("54.9783", got.params.get("lat"));
		assertEquals("0", got.params.get("page"));

		// The preference key is the loader's class name plus "_timestamp"; removing it before each
		// pull-up clears the loader's record of its last load.
		new Preferences().remove(NearbyEventsLoader.class.getName() + "_timestamp").commit();
		pullUp(shownList(main.findViewById(ResourceIds.container_nearby_events)));
		assertEquals("1", server.store().lastReceived("/events/nearby").params.get("page"));
		// Page 1 adds the remaining three extras, giving 13 names.
		assertEquals("[Quayside Food Fair, Arena Concert, Monument Meet-up, Extra 0, Extra 1, Extra 2, Extra 3, Extra 4, Extra 5, Extra 6, Extra 7, Extra 8, Extra 9]", names(list).toString());

		// past the last page: an empty page keeps all that is stored
		new Preferences().remove(NearbyEventsLoader.class.getName() + "_timestamp").commit();
		pullUp(shownList(main.findViewById(ResourceIds.container_nearby_events)));
		assertEquals("2", server.store().lastReceived("/events/nearby").params.get("page"));
		assertEquals(13, names(list).size());
	}

	@Test
	public void bookmarkedShowsTheUsersBookmarksByStart() {
		synchronized (server.store()) {
			// With e3 bookmarked by u1 the list holds two events, ordered by start.
			server.store().events.get("e3").bookmarks.add("u1");
		}
		signIn("u1");
		Activity main = openTab("tab_find_events");
		((RadioGroup) main.findViewById(ResourceIds.segment_find_events)).check(ResourceIds.segment_find_events_bookmarked);
		idle();
		assertEquals("[Arena Concert, Quayside Food Fair]", names(shownList(main.findViewById(ResourceIds.container_nearby_events)).getRefreshableView()).toString());
		assertEquals("0", server.store().lastReceived("/events/bookmarked").params.get("page"));
	}

	@Test
	public void bookmarkedPullUpAddsThePageOfFifteenThatFollows() {
		synchronized (server.store()) {
			// Seventeen events bookmarked by u3 start 100 hours ahead: the first page shows 15 and
			// the pull-up brings the other 2.
			for (Store.Event extra : putUpcoming("b", "Bookmark ", 17, 100)) {
				extra.bookmarks.add("u3");
			}
		}
		signIn("u3");
		Activity main = openTab("tab_find_events");
		((RadioGroup) main.findViewById(ResourceIds.segment_find_events)).check(ResourceIds.segment_find_events_bookmarked);
		idle();
		PullToRefreshListView pull = shownList(main.findViewById(ResourceIds.container_nearby_events));
		assertEquals(15, names(pull.getRefreshableView()).size());

		pullUp(pull);
		assertEquals("1", server.store().lastReceived("/events/bookmarked").params.get("page"));
		assertEquals(17, names(pull.getRefreshableView()).size());
	}

	@Test
	public void pastSegmentListsPastEventsAndTheProfileCountsTheAttendedOnes() {
		synchronized (server.store()) {
			// A check-in by u1 on the past event e4 is what the profile counts as attended, shown
			// as "1".
			server.store().events.get("e4").checkIns.add("u1");
		}
		signIn("u1");
		Activity main = openTab("tab_find_events");
		((RadioGroup) main.findViewById(ResourceIds.segment_find_events)).check(ResourceIds.segment_past_events);
		idle();
		assertEquals("[Last Week's Quiz]", names(shownList(main.findViewById(ResourceIds.container_nearby_events)).getRefreshableView()).toString());
		assertNotNull(server.store().lastReceived("/events/past"));

		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab_profile");
		idle();
		assertNotNull(server.store().lastReceived("/events/past/u1"));
		assertEquals("1", ((TextView) main.findViewById(ResourceIds.profile_header_stats_attended)).getText().toString());
	}

	@Test
	public void searchFindsEventsByTermAndDatesAndRefusesAnEndBeforeTheStart() {
		signIn("u1");
		Activity main = openTab("tab_find_events");
		shadowOf(main).clickMenuItem(ResourceIds.search);
		Activity search = follow(main);

		// The SearchView is reached as the second child of the search screen's fake action bar.
		SearchView searchView = (SearchView) ((ViewGroup) search.findViewById(ResourceIds.fake_action_bar)).getChildAt(1);
		// With submit set to true, setQuery sends the search at once.
		searchView.setQuery("arena", true);
		idle();
		assertEquals("arena", server.store().lastReceived("/events/search").params.get("term"));
		ListView list = (ListView) search.findViewById(android.R.id.list);
		assertEquals("[Arena Concert, Midlands Gig]", names(list).toString());

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// A from-date of tomorrow leaves no matching event, so the list empties.
		pickDate(search, ResourceIds.textFromDate, tomorrow);
		search.findViewById(ResourceIds.search_button).performClick();
		idle();
		assertEquals("[]", names(list).toString());
		// Choosing today as the to-date, before the from-date, is refused with a toast.
		pickDate(search, ResourceIds.textToDate, Calendar.getInstance());
		assertEquals(search.getString(StringIds.error_to_date_before_from_date), ShadowToast.getTextOfLatestToast());
	}

	/** Puts count one-hour events by u3 at v3 on the stand-in, an hour apart from hoursAhead on; ids and names end in 0, 1, ... */
	private static List<Store.Event> putUpcoming(String idPrefix, String namePrefix, int count, int hoursAhead) {
		List<Store.Event> out = new ArrayList<Store.Event>();
		for (int i = 0; i < count; i++) {
			Store.Event extra = new Store.Event();
			extra.eventId = idPrefix + i;
			extra.name = namePrefix + i;
			extra.userId = "u3";
			extra.venueId = "v3";
			// starts and opens share one Date; event i starts hoursAhead + i hours from now, so
			// with hoursAhead 30 and i 2 it starts 32 hours ahead and ends at 33.
			extra.starts = extra.opens = new Date(System.currentTimeMillis() + (hoursAhead + i) * 3600000L);
			extra.ends = new Date(extra.starts.getTime() + 3600000L);
			// Both calls in this class hold the store's monitor around this method while it writes
			// to the event map.
			server.store().events.put(extra.eventId, extra);
			out.add(extra);
		}
		return out;
	}

	static Activity openTab(String tag) {
		// No sign-in happens here, so callers sign in before opening a tab.
		Activity main = follow(start(StartActivity.class, null));
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		idle();
		return main;
	}

	static void locate(double lat, double lon) {
		// A GPS fix with 10 m accuracy, stamped with the current time.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		// The helper is static: point it at this test's Application
		LocationHelper.instance = new LocationHelper(RuntimeEnvironment.getApplication());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The fix becomes the last known location of the GPS provider on the Application's
		// LocationManager.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	static List<String> names(ListView list) {
		// Lists with header or footer rows wrap their adapter in HeaderViewListAdapter; unwrapping
		// keeps those rows out of the names, so index 0 is the first event.
		Adapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is cast to Event, so the list must hold only events.
			out.add(((Event) adapter.getItem(i)).name);
		}
		return out;
	}

	static View row(ListView list, int index) {
		// Casts to HeaderViewListAdapter and renders the row fresh, with no recycled view.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(index, null, list);
	}

	private static void pickDate(Activity activity, int field, Calendar date) {
		// Clicks the date field, sets the latest DatePickerDialog to the Calendar's date and
		// confirms; idling after each step lets the dialog show and the choice apply.
		activity.findViewById(field).performClick();
		idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
