/*
 * Checks, through the app's own models, mappers, loaders, fragment and service, that database
 * storage behaves as the app needs it to. The tests cover one row per user id, finders that
 * compare dates and flags, joins that bring back related rows, cascading deletes and nested
 * transactions. Events, vouchers, posts and blocked users are built by deserializing JSON through
 * the mappers. The json helper swaps single quotes for double quotes, and the iso helper writes
 * dates relative to now. Restart ends and recreates the Application, so the current user and event
 * are read back from storage.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.cyvitia.controllers.events.fragments.BookmarkedEventsFragment;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventCheckIn;
import com.cyvitia.models.Post;
import com.cyvitia.models.PostComment;
import com.cyvitia.models.SyncState;
import com.cyvitia.models.User;
import com.cyvitia.models.Voucher;
import com.cyvitia.models.mapping.BlockedUserMapper;
import com.cyvitia.models.mapping.EventMapper;
import com.cyvitia.models.mapping.PostMapper;
import com.cyvitia.models.mapping.VoucherMapper;
import com.cyvitia.models.mapping.collections.BlockedUserCollection;
import com.cyvitia.services.CyvitiaService;
import com.cyvitia.services.OutboxPostParcel;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The ActiveAndroid stand-in under the app's own mappers, finders, loaders and service. */
public class OrmTest extends AppTestBase {
	/**
	 * One day in milliseconds, 24 * 3600 * 1000 = 86,400,000, used with iso for dates a day or
	 * more before or after now.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Test
	public void signedInUserAndCurrentEventComeBackOnTheNextStart() {
		signIn("u1");
		// Signing in again saves a new User for the same userId: the REPLACE keeps one row.
		User user = signIn("u1");
		assertEquals(1, new Select().from(User.class).where("userId = ?", "u1").execute().size());
		// The event ends a day from now; its ends value is compared after the restart to show the
		// stored Date survives.
		Event gig = event("{'eventId':'x1','name':'Gig','ends':'" + iso(DAY) + "'}");
		user.currentEvent = gig;
		user.save();

		// After the restart, matching ids and the ends date show that both the user row and its
		// event reference came back from storage.
		restart();
		User current = User.getCurrent();
		assertEquals(user.getId(), current.getId());
		assertEquals("Ann", current.firstName);
		assertEquals(gig.ends, current.currentEvent.ends);
		assertEquals(gig, User.getCurrentEvent());
	}

	@Test
	public void eventAndVoucherFindersCompareDatesAndFlags() {
		User user = signIn("u1");
		// Of the events for u2, only Old is private, and only Old is missing from the expected
		// list for u2 below. The expected lists put Old before Older in both places.
		Event old = event("{'eventId':'x1','name':'Old','userId':'u2','private':true,'weight':1,'ends':'" + iso(-2 * DAY) + "'}");
		Event older = event("{'eventId':'x2','name':'Older','userId':'u2','weight':2,'ends':'" + iso(-3 * DAY) + "'}");
		event("{'eventId':'x3','ends':'" + iso(-DAY) + "'}");
		Event next = event("{'eventId':'x4','name':'Next','userId':'u2','weight':0,'ends':'" + iso(DAY) + "'}");
		assertEquals("[Old, Older]", names(Event.getPastEvents()));
		assertEquals("[Next, Older]", names(Event.getEventsByUser("u2")));

		// As NearbyEventsLoader saves a page: every flag cleared, then the new ones set.
		for (Event event : new Event[] { old, older, next }) {
			event.isNearby = true;
			event.save();
		}
		// This follows the loader's sequence. The clear resets all three rows, and saving next and
		// older, both still true in memory, flags those two again.
		ActiveAndroid.beginTransaction();
		try {
			Event.clearNearbyFlags();
			next.save();
			older.save();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			// The transaction is ended in finally, so a failing save still closes it.
			ActiveAndroid.endTransaction();
		}
		assertEquals("[Next, Older]", names(Event.getNearbyEvents()));
		// One object per row: the finder hands back the saved object, refreshed from the raw UPDATE.
		assertSame(old, Event.getEventById(old.getId()));
		// Old was not saved after the clear, so false here can only come from the clear reaching
		// the cached object.
		assertFalse(old.isNearby);

		// Vouchers expiring a day ago and a day from now; deleteExpired is expected to remove only
		// the first.
		voucher("pr-old", -DAY).save();
		voucher("pr-new", DAY).save();
		Voucher.deleteExpired();
		assertNull(Voucher.findByPromotionId("pr-old"));
		Voucher kept = Voucher.findByPromotionId("pr-new");
		// The voucher's eventId x4 resolves to the stored Next event, and its user is expected to
		// be the signed-in user.
		assertEquals("x4", kept.event.eventId);
		assertEquals(user, kept.user);
	}

	@Test
	public void bookmarkedEventsComeBackThroughTheJoinWithTheirVenues() {
		User user = signIn("u1");
		// Gig has bookmarks from u1 (weight 9) and u2 (weight 8) and its own weight 3. Other is
		// bookmarked only by u2, so u1's list should hold gig alone.
		Event gig = event("{'eventId':'x1','name':'Gig','weight':3,'starts':'" + iso(DAY) + "','loc':[-1.6,54.9],"
				+ "'venue':{'venueId':'v1','name':'Hall','city':'Leeds'},"
				+ "'bookmarks':[{'userId':'u1','weight':9},{'userId':'u2','weight':8}],'checkIns':[{'userId':'u1'}]}");
		event("{'eventId':'x2','name':'Other','starts':'" + iso(DAY) + "','bookmarks':[{'userId':'u2'}]}");

		// Offline, so the bookmark download (whose first page replaces the user's bookmarks) stays out.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// A bare FragmentActivity hosts the fragment, and idle lets its loading finish before the
		// adapter is read.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BookmarkedEventsFragment fragment = BookmarkedEventsFragment.newInstance();
		host.getSupportFragmentManager().beginTransaction().add(fragment, "bookmarked").commit();
		idle();
		ListAdapter adapter = fragment.getListAdapter();
		assertEquals(1, adapter.getCount());
		Event shown = (Event) adapter.getItem(0);
		assertEquals(gig.getId(), shown.getId());
		// The weight read back is the event's 3, not the 9 on u1's bookmark row from the join.
		assertEquals(3, shown.weight);
		assertEquals("Hall", shown.venue.name);
		// Loc is written as [-1.6, 54.9], and 54.9 must come back as the venue's latitude.
		assertEquals(54.9f, shown.venue.latitude, 0.001f);

		// Check-ins go with their event (ON DELETE CASCADE).
		assertNotNull(EventCheckIn.findCheckIn(user, gig));
		gig.delete();
		assertNull(EventCheckIn.findCheckIn(user, gig));
	}

	@Test
	public void outboxAndServerPostsKeepTheirEventsSyncStateAndTransactions() {
		signIn("u1");
		Event gig = event("{'eventId':'x1','name':'Gig'}");
		// Two sends through the service's send-post intent, each with the event's row id and no
		// photo, handled right away on the test thread.
		for (String text : new String[] { "one", "two" }) {
			Intent send = new Intent("com.cyvitia.spontlyservice.intent.action.sendpost")
					.putExtra("extra_post", new OutboxPostParcel(gig.getId(), text, null));
			Robolectric.buildIntentService(CyvitiaService.class, send).create().handleIntent();
		}
		// Both outbox posts have a null postId.
		List<Post> posts = Post.findPostsByEvent(gig.getId());
		// Both posts are found by the event's row id and come back with their event and user
		// loaded.
		assertEquals(2, posts.size());
		assertEquals("x1", posts.get(0).event.eventId);
		assertEquals("Ann", posts.get(1).user.firstName);

		// A server post from u2; the stored user's firstName Bob comes from userName Bob Hall.
		Post post = new PostMapper().deserialize(json("{'postId':'q1','eventId':'x1','userId':'u2','userName':'Bob Hall'}"), Post.class, null);
		// A SyncState is kept in the post's extra field, and reading the post back checks that the
		// Date inside it survives the round trip.
		post.extra = new SyncState();
		post.extra.lastRemoteCommentsTimestamp = new Date(1400000000000L);
		post.save();
		Post stored = Post.findByPostId("q1");
		assertEquals(new Date(1400000000000L), stored.extra.lastRemoteCommentsTimestamp);
		assertEquals("Bob", stored.user.firstName);

		// deletePost marks its own transaction successful; the outer one is not, so all rolls back.
		ActiveAndroid.beginTransaction();
		try {
			Post.deletePost("q1");
			// Inside the still-open transaction the delete is already visible.
			assertNull(Post.findByPostId("q1"));
		} finally {
			ActiveAndroid.endTransaction();
		}
		assertNotNull(Post.findByPostId("q1"));
		PostComment comment = new PostComment();
		comment.post = stored;
		comment.save();
		// No outer transaction is open this time, so the delete commits, and the comment saved
		// just before is checked below.
		Post.deletePost("q1");
		assertNull(Post.findByPostId("q1"));
		// The post's comments go with it.
		assertEquals(0, new Select().from(PostComment.class).where("post=?", stored.getId()).execute().size());
	}

	/** Ends the running app and starts it again, as the next launch does. */
	private static void restart() {
		Application app = RuntimeEnvironment.getApplication();
		app.onTerminate();
		// Static fields outlive onTerminate, so the two locator fields are cleared by hand before
		// onCreate runs again.
		ActivityClassLocator.provider = null;
		FragmentLocator.fragmentSource = null;
		app.onCreate();
	}

	@Test
	public void blockedUsersWithoutAPhotoStillComeBack() {
		signIn("u1");
		// B1 has no photo field and b2 has one; the collection must still hold both users.
		BlockedUserCollection blocked = new BlockedUserMapper().deserialize(json("{'blockedUsers':["
				+ "{'userId':'b1','email':'b1@x','firstName':'No','lastName':'Photo','role':'user'},"
				+ "{'userId':'b2','email':'b2@x','firstName':'Has','lastName':'Photo','photo':'p.jpg','role':'user'}]}"),
				BlockedUserCollection.class, null);
		assertEquals(2, blocked.getUsers().size());
		// Deserializing also stores b2, which is findable by userId with its photo.
		assertEquals("p.jpg", User.findByUserId("b2").photo);
	}

	/**
	 * Every single quote becomes a double quote, so no value passed here can contain an
	 * apostrophe.
	 */
	private static JsonElement json(String text) {
		return JsonParser.parseString(text.replace('\'', '"'));
	}

	private static Event event(String text) {
		// The Gson deserialization context is passed as null, as in every helper here.
		return new EventMapper().deserialize(json(text), Event.class, null);
	}

	/**
	 * Every voucher points at event x4 with fixed code, description and title; only the promotion
	 * id and the expiry, in ms from now, vary.
	 */
	private static Voucher voucher(String promotionId, long expiresIn) {
		return new VoucherMapper().deserialize(json("{'promotionId':'" + promotionId + "','code':'C','desc':'D','title':'T',"
				+ "'eventId':'x4','expires':'" + iso(expiresIn) + "'}"), Voucher.class, null);
	}

	/**
	 * Formats now plus fromNow ms with the app's UTC format: iso(DAY) is 24 hours ahead and iso(-2
	 * * DAY) is 48 hours back.
	 */
	private static String iso(long fromNow) {
		return DateFormatUtils.createUtcFormat().format(new Date(System.currentTimeMillis() + fromNow));
	}

	/**
	 * Produces the List.toString form, e.g. [Old, Older], so an order can be checked in one
	 * assertEquals.
	 */
	private static String names(List<Event> events) {
		List<String> out = new ArrayList<String>();
		for (Event event : events) {
			out.add(event.name);
		}
		return out.toString();
	}
}
