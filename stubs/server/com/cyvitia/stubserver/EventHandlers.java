// Replacement of the app's REST backend (not available): events, bookmarks, check-ins, event invites.
package com.cyvitia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Serves the event side of the API from the same Store and reports errors as Http.ApiError. Most
 * list endpoints go through listEvents. It keeps only the events that canSee allows: public
 * events, or private ones the user created, bookmarked or was invited to. It then applies the
 * endpoint's filter, sorts, cuts out the requested page, and gives each event a weight equal to
 * its overall rank, so page 2 in pages of 15 starts at weight 30. save creates an event, or edits
 * one and changes only the fields that were sent; it checks end after start against the merged
 * dates. checkIn also sets the user's currentEventId, which currentEvent in AccountHandlers reads.
 */
final class EventHandlers {
	private EventHandlers() {
	}

	private static final String API = AccountHandlers.API;
	/** Nearby search radius when the request names none, in miles. */
	static final double DEFAULT_RADIUS_MILES = 30;
	/** Bookmarked events a page: the client asks for page = rows it holds / 15 (BookmarkedEventsFragment.loadPage). */
	static final int BOOKMARKED_PAGE_SIZE = 15;

	static void register(StubServer s) {
		s.route("GET", API + "/events/nearby", EventHandlers::nearby);
		s.route("GET", API + "/events/past", EventHandlers::past);
		s.route("GET", API + "/events/past/([^/]+)", EventHandlers::attended);
		s.route("GET", API + "/events/bookmarked", EventHandlers::bookmarked);
		s.route("*", API + "/events/search", EventHandlers::search);
		s.route("GET", API + "/events/(?:get|getDetails)/([^/]+)", r -> Json.event(r.store, visible(r, r.group(1))));
		s.route("POST", API + "/events/create", r -> save(r, null));
		s.route("POST", API + "/events/edit", r -> save(r, owned(r, r.req("eventid"))));
		s.route("POST", API + "/events/create/image", EventHandlers::image);
		s.route("POST", API + "/events/delete", EventHandlers::delete);
		s.route("POST", API + "/events/(bookmark|unbookmark)", EventHandlers::bookmark);
		s.route("POST", API + "/events/check-in", EventHandlers::checkIn);
		s.route("POST", API + "/events/dupes-check", EventHandlers::dupes);
		s.route("POST", API + "/events/invite", EventHandlers::invite);
		// last: any other single segment is a user id
		s.route("GET", API + "/events/([^/]+)", EventHandlers::byUser);
	}

	static Store.Event event(Store s, String eventId) {
		Store.Event e = eventId == null ? null : s.events.get(eventId);
		if (e == null)
			throw new Http.ApiError(404, "NO_SUCH_EVENT", "This event does not exist any more.");
		return e;
	}

	private static boolean canSee(Store s, Store.User u, Store.Event e) {
		if (!e.isPrivate || u == null)
			return !e.isPrivate;
		if (u.userId.equals(e.userId) || e.bookmarks.contains(u.userId))
			return true;
		for (Store.Invite i : s.invites)
			if (i.eventId.equals(e.eventId) && i.userId.equals(u.userId))
				return true;
		return false;
	}

	private static Store.Event visible(Http.Req r, String eventId) {
		Store.Event e = event(r.store, eventId);
		if (!canSee(r.store, r.user(), e))
			throw new Http.ApiError(403, "PRIVATE_EVENT", "This event is private.");
		return e;
	}

	private static Store.Event owned(Http.Req r, String eventId) {
		Store.Event e = event(r.store, eventId);
		if (!e.userId.equals(r.user().userId))
			throw new Http.ApiError(403, "NOT_OWNER", "Only the event's creator can change it.");
		return e;
	}

	/** The events the user may see that pass the filter, in the given order, as page {@code page}; weight is the rank. */
	private static JsonObject listEvents(Http.Req r, Predicate<Store.Event> filter, Comparator<Store.Event> order) {
		return listEvents(r, filter, order, Json.PAGE_SIZE);
	}

	/** As above, in pages of {@code size} events. */
	private static JsonObject listEvents(Http.Req r, Predicate<Store.Event> filter, Comparator<Store.Event> order, int size) {
		Store.User me = r.user();
		List<Store.Event> list = new ArrayList<>();
		for (Store.Event e : r.store.events.values())
			if (canSee(r.store, me, e) && filter.test(e))
				list.add(e);
		list.sort(order);
		int page = r.intp("page", 0);
		List<Store.Event> slice = Json.page(list, page, size);
		int[] rank = { page * size };
		return Json.list("events", slice, e -> {
			JsonObject o = Json.event(r.store, e);
			o.addProperty("weight", rank[0]++);
			return o;
		});
	}

	private static Date dateOr(Http.Req r, String key, Date def) {
		Date d = Json.parseDate(r.p(key));
		return d == null ? def : d;
	}

	static Object nearby(Http.Req r) {
		Date from = dateOr(r, "from", new Date());
		double lat = r.dbl("lat", 0), lon = r.dbl("lon", 0);
		double km = r.dbl("radius", DEFAULT_RADIUS_MILES) * 1.609344;
		boolean anywhere = lat == 0 && lon == 0;
		return listEvents(r, e -> e.ends.after(from) && !e.cancelled
				&& (anywhere || Json.distanceKm(lat, lon, e.lat, e.lon) <= km),
				Comparator.comparing((Store.Event e) -> e.starts));
	}

	static Object past(Http.Req r) {
		Date until = dateOr(r, "until", new Date());
		return listEvents(r, e -> e.ends.before(until), Comparator.comparing((Store.Event e) -> e.ends).reversed());
	}

	/** The past events the named user checked in to, latest first. */
	static Object attended(Http.Req r) {
		String userId = AccountHandlers.user(r.store, r.group(1)).userId;
		Date until = dateOr(r, "until", new Date());
		return listEvents(r, e -> e.checkIns.contains(userId) && e.ends.before(until),
				Comparator.comparing((Store.Event e) -> e.ends).reversed());
	}

	static Object bookmarked(Http.Req r) {
		String me = r.user().userId;
		Date from = dateOr(r, "from", new Date());
		JsonObject out = listEvents(r, e -> e.bookmarks.contains(me) && e.ends.after(from), Comparator.comparing((Store.Event e) -> e.starts),
				BOOKMARKED_PAGE_SIZE);
		// The caller stores and shows as new only the bookmarks it does not hold yet
		// (BookmarkedEventsDownloadLoader); a bookmarks array would store them while it is read.
		for (JsonElement e : out.getAsJsonArray("events"))
			e.getAsJsonObject().remove("bookmarks");
		return out;
	}

	/** Term (in name, description or venue name) and an optional from/until window. */
	static Object search(Http.Req r) {
		String term = r.opt("term", r.opt("terms", r.opt("q", ""))).toLowerCase().trim();
		Date from = Json.parseDate(r.p("from")), until = Json.parseDate(r.p("until"));
		return listEvents(r, e -> {
			Store.Venue v = r.store.venues.get(e.venueId);
			String hay = (Json.nz(e.name) + " " + Json.nz(e.desc) + " " + (v == null ? "" : v.name)).toLowerCase();
			return hay.contains(term) && (from == null || e.ends.after(from)) && (until == null || e.starts.before(until));
		}, Comparator.comparing((Store.Event e) -> e.starts));
	}

	static Object byUser(Http.Req r) {
		String userId = AccountHandlers.user(r.store, r.group(1)).userId;
		return listEvents(r, e -> userId.equals(e.userId), Comparator.comparing((Store.Event e) -> e.starts).reversed());
	}

	/** Create (e == null) or edit from the multipart fields. */
	static Object save(Http.Req r, Store.Event e) {
		Store.User me = r.user();
		boolean create = e == null;
		if (create) {
			e = new Store.Event();
			e.eventId = r.store.nextId("e");
			e.userId = me.userId;
			e.name = r.req("name");
		} else if (r.p("name") != null) {
			e.name = r.req("name");
		}
		if (r.p("desc") != null)
			e.desc = r.opt("desc", "");
		Date starts = Json.parseDate(r.p("starts")), ends = Json.parseDate(r.p("ends")), opens = Json.parseDate(r.p("opens"));
		if (create && (starts == null || ends == null))
			throw new Http.ApiError(400, "MISSING_DATES", "The event needs a start and an end.");
		Date newStarts = starts != null ? starts : e.starts, newEnds = ends != null ? ends : e.ends;
		if (!newEnds.after(newStarts))
			throw new Http.ApiError(400, "INVALID_DATES", "The event must end after it starts.");
		e.starts = newStarts;
		e.ends = newEnds;
		if (opens != null || create)
			e.opens = opens != null ? opens : newStarts;
		if (r.p("radius") != null)
			e.radius = r.intp("radius", e.radius);
		if (r.p("private") != null)
			e.isPrivate = "1".equals(r.p("private")) || "true".equals(r.p("private"));
		Store.Venue v = r.store.venues.get(r.opt("venueid", ""));
		if (v == null && !r.opt("venuename", "").isEmpty()) {
			v = new Store.Venue();
			v.venueId = r.store.nextId("v");
			v.name = r.p("venuename");
			v.addr1 = r.opt("addr1", "");
			v.addr2 = r.opt("addr2", "");
			v.city = r.opt("city", "");
			v.county = r.opt("county", "");
			v.postcode = r.opt("postcode", "");
			v.country = r.opt("country", "");
			v.lat = r.dbl("lat", 0);
			v.lon = r.dbl("lon", 0);
			r.store.venues.put(v.venueId, v);
		}
		if (v != null)
			e.venueId = v.venueId;
		if (r.p("lat") != null && r.p("lon") != null) {
			e.lat = r.dbl("lat", e.lat);
			e.lon = r.dbl("lon", e.lon);
		} else if (v != null && create) {
			e.lat = v.lat;
			e.lon = v.lon;
		}
		if (create) {
			r.store.events.put(e.eventId, e);
			r.store.activity(me, "event", "created the event " + e.name, e.eventId);
		}
		return Json.event(r.store, e);
	}

	static Object image(Http.Req r) {
		Store.Event e = owned(r, r.req("eventid"));
		Http.FilePart f = r.files.get("image");
		if (f == null || f.bytes.length == 0)
			throw new Http.ApiError(400, "MISSING_FIELD", "No image was sent.");
		e.image = r.store.putMedia("events/" + e.eventId + "-" + r.store.nextId(""), f.bytes);
		JsonObject o = new JsonObject();
		o.addProperty("image", e.image);
		return o;
	}

	static Object delete(Http.Req r) {
		Store.Event e = owned(r, r.req("eventid"));
		r.store.events.remove(e.eventId);
		r.store.posts.values().removeIf(p -> p.eventId.equals(e.eventId));
		r.store.comments.values().removeIf(c -> c.eventId.equals(e.eventId));
		r.store.invites.removeIf(i -> i.eventId.equals(e.eventId));
		return Http.EMPTY;
	}

	static Object bookmark(Http.Req r) {
		Store.User me = r.user();
		Store.Event e = visible(r, r.req("eventid"));
		if (r.group(1).equals("bookmark")) {
			if (e.bookmarks.add(me.userId)) {
				r.store.notify(e.userId, me, "Bookmark", "bookmarked your event " + e.name, e.eventId, e.eventId);
				r.store.activity(me, "bookmark", "bookmarked " + e.name, e.eventId);
			}
		} else {
			e.bookmarks.remove(me.userId);
		}
		return Http.EMPTY;
	}

	/** Records the check-in; answers the user's voucher when the event has a promotion, else {}. */
	static Object checkIn(Http.Req r) {
		Store.User me = r.user();
		Store.Event e = visible(r, r.req("eventid"));
		if (e.ends.before(new Date()))
			throw new Http.ApiError(400, "EVENT_OVER", "This event has ended.");
		if (e.checkIns.add(me.userId))
			r.store.activity(me, "checkin", "checked in to " + e.name, e.eventId);
		me.currentEventId = e.eventId;
		if (e.promotion == null)
			return new JsonObject();
		for (Store.Voucher v : r.store.vouchers)
			if (v.userId.equals(me.userId) && v.eventId.equals(e.eventId))
				return Json.voucher(v);
		Store.Voucher v = r.store.issueVoucher(e, me.userId, System.currentTimeMillis());
		r.store.vouchers.add(v);
		return Json.voucher(v);
	}

	/** Events on the same UTC day within 200 m of lat/lon. */
	static Object dupes(Http.Req r) {
		double lat = r.dbl("lat", 0), lon = r.dbl("lon", 0);
		String day = r.req("day");
		return listEvents(r, e -> Json.day(e.starts).equals(day) && Json.distanceKm(lat, lon, e.lat, e.lon) <= 0.2,
				Comparator.comparing((Store.Event e) -> e.starts));
	}

	/** Invites users named by id (spontlyids), e-mail or Facebook id; unknown addresses are only recorded. */
	static Object invite(Http.Req r) {
		Store.User me = r.user();
		Store.Event e = visible(r, r.req("eventid"));
		List<Store.User> to = new ArrayList<>();
		List<String> unknown = new ArrayList<>();
		for (String key : new String[] { "spontlyids", "emails", "extids" }) {
			for (String id : r.opt(key, "").split("[,;\\s\\[\\]\"]+")) {
				if (id.isEmpty())
					continue;
				Store.User u = key.equals("spontlyids") ? r.store.users.get(id)
						: key.equals("emails") ? r.store.userByEmail(id) : r.store.userByFacebookId(id);
				if (u == null)
					unknown.add(id);
				else if (u != me && !to.contains(u))
					to.add(u);
			}
		}
		for (Store.User u : to) {
			boolean already = false;
			for (Store.Invite i : r.store.invites)
				already |= i.eventId.equals(e.eventId) && i.userId.equals(u.userId);
			if (already)
				continue;
			Store.Invite i = new Store.Invite();
			i.eventId = e.eventId;
			i.fromId = me.userId;
			i.userId = u.userId;
			r.store.invites.add(i);
			r.store.notify(u.userId, me, "Invite", "invited you to " + e.name, e.eventId, e.eventId);
		}
		if (!unknown.isEmpty()) {
			java.util.Map<String, String> m = new java.util.LinkedHashMap<>();
			m.put("fromId", me.userId);
			m.put("eventId", e.eventId);
			m.put("addresses", String.join(",", unknown));
			r.store.appInvites.add(m);
		}
		return Http.EMPTY;
	}
}
