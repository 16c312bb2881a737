// Replacement of the app's REST backend (not available): JSON shapes of users, events, posts and the rest, dates and paging.
package com.cyvitia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Function;

final class Json {
	private Json() {
	}

	static final int PAGE_SIZE = 10;

	static String date(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(d);
	}

	static String day(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(d);
	}

	/** Parses a UTC date as the app sends it (milliseconds optional), or returns null. */
	static Date parseDate(String s) {
		if (s == null || s.isEmpty())
			return null;
		for (String fmt : new String[] { "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" }) {
			SimpleDateFormat f = new SimpleDateFormat(fmt, Locale.US);
			f.setTimeZone(TimeZone.getTimeZone("UTC"));
			f.setLenient(false);
			try {
				return f.parse(s);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	static void put(JsonObject o, String key, String value) {
		if (value != null)
			o.addProperty(key, value);
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	/** Page {@code page} (from 0) of a list; [] past the end. */
	static <T> List<T> page(List<T> all, int page) {
		return page(all, page, PAGE_SIZE);
	}

	/** Page {@code page} (from 0) of a list in pages of {@code size}; [] past the end. */
	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(page, 0) * size;
		if (from >= all.size())
			return List.of();
		return all.subList(from, Math.min(all.size(), from + size));
	}

	static <T> JsonObject list(String key, List<T> items, Function<T, JsonElement> fn) {
		JsonArray a = new JsonArray();
		for (T t : items)
			a.add(fn.apply(t));
		JsonObject o = new JsonObject();
		o.add(key, a);
		return o;
	}

	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String shortUrl(String kind, String id) {
		return "http://127.0.0.1:" + StubServer.currentPort() + "/s/" + kind + "/" + id;
	}

	/** A user as the app maps it; credentials only for the signed-in user's own login/register answer. */
	static JsonObject user(Store.User u, boolean withCredentials) {
		JsonObject o = new JsonObject();
		o.addProperty("userId", u.userId);
		put(o, "email", u.email);
		put(o, "firstName", u.firstName);
		put(o, "lastName", u.lastName);
		put(o, "role", u.role);
		put(o, "photo", u.photo);
		put(o, "verified", u.verified);
		if (u.facebookid != null) {
			o.addProperty("extId", u.facebookid);
			o.addProperty("extSrc", "facebook");
		}
		if (withCredentials) {
			put(o, "authtoken", u.authtoken);
			put(o, "authsecret", u.authsecret);
			put(o, "facebookid", u.facebookid);
			put(o, "facebookthirdpartyid", u.facebookthirdpartyid);
			put(o, "facebookaccesstoken", u.facebookaccesstoken);
		}
		return o;
	}

	/** The six always-present user keys (followers, blocked users). */
	static JsonObject userFull(Store.User u) {
		JsonObject o = new JsonObject();
		o.addProperty("userId", u.userId);
		o.addProperty("email", nz(u.email));
		o.addProperty("firstName", nz(u.firstName));
		o.addProperty("lastName", nz(u.lastName));
		o.addProperty("photo", nz(u.photo));
		o.addProperty("role", nz(u.role));
		return o;
	}

	static JsonObject event(Store s, Store.Event e) {
		JsonObject o = new JsonObject();
		o.addProperty("eventId", e.eventId);
		put(o, "name", e.name);
		put(o, "desc", e.desc);
		put(o, "image", e.image);
		put(o, "userId", e.userId);
		put(o, "ticketUrl", e.ticketUrl);
		o.addProperty("shortUrl", shortUrl("e", e.eventId));
		o.addProperty("cancelled", e.cancelled);
		o.addProperty("private", e.isPrivate);
		o.addProperty("radius", e.radius);
		o.addProperty("weight", e.weight);
		o.addProperty("bookmarkCount", e.bookmarks.size());
		o.addProperty("checkInCount", e.checkIns.size());
		o.addProperty("starts", date(e.starts));
		o.addProperty("ends", date(e.ends));
		o.addProperty("opens", date(e.opens != null ? e.opens : e.starts));
		JsonArray loc = new JsonArray();
		loc.add(e.lon);
		loc.add(e.lat);
		o.add("loc", loc);
		Store.Venue v = s.venues.get(e.venueId);
		if (v != null)
			o.add("venue", venue(v));
		o.add("bookmarks", weightedUsers(s, e.bookmarks));
		o.add("checkIns", weightedUsers(s, e.checkIns));
		return o;
	}

	private static JsonArray weightedUsers(Store s, Iterable<String> ids) {
		JsonArray a = new JsonArray();
		int w = 0;
		for (String id : ids) {
			Store.User u = s.users.get(id);
			if (u == null)
				continue;
			JsonObject o = user(u, false);
			o.addProperty("weight", w++);
			a.add(o);
		}
		return a;
	}

	static JsonObject venue(Store.Venue v) {
		JsonObject o = new JsonObject();
		o.addProperty("venueId", v.venueId);
		o.addProperty("name", nz(v.name));
		o.addProperty("addr1", nz(v.addr1));
		o.addProperty("addr2", nz(v.addr2));
		o.addProperty("city", nz(v.city));
		o.addProperty("county", nz(v.county));
		o.addProperty("postcode", nz(v.postcode));
		o.addProperty("country", nz(v.country));
		return o;
	}

	static JsonObject post(Store s, Store.Post p) {
		Store.User u = s.users.get(p.userId);
		JsonObject o = new JsonObject();
		o.addProperty("postId", p.postId);
		o.addProperty("eventId", p.eventId);
		o.addProperty("type", p.type);
		put(o, "text", p.text);
		put(o, "photo", p.photo);
		put(o, "url", p.url);
		o.addProperty("shortUrl", shortUrl("p", p.postId));
		o.addProperty("votes", p.voters.size());
		int n = 0;
		for (Store.Comment c : s.comments.values())
			if (c.postId.equals(p.postId))
				n++;
		o.addProperty("numComments", n);
		o.addProperty("created", date(p.created));
		o.addProperty("userId", p.userId);
		o.addProperty("userName", u == null ? p.userId : Store.fullName(u));
		if (u != null)
			put(o, "userPhoto", u.photo);
		return o;
	}

	static JsonObject comment(Store s, Store.Comment c) {
		Store.User u = s.users.get(c.userId);
		JsonObject o = new JsonObject();
		o.addProperty("commentId", c.commentId);
		o.addProperty("postId", c.postId);
		o.addProperty("eventId", c.eventId);
		o.addProperty("created", date(c.created));
		o.addProperty("text", nz(c.text));
		o.addProperty("userId", c.userId);
		o.addProperty("userName", u == null ? c.userId : Store.fullName(u));
		o.addProperty("userPhoto", u == null ? "" : nz(u.photo));
		return o;
	}

	static JsonObject voucher(Store.Voucher v) {
		JsonObject o = new JsonObject();
		o.addProperty("promotionId", v.promotionId);
		o.addProperty("code", v.code);
		o.addProperty("desc", nz(v.desc));
		o.addProperty("title", nz(v.title));
		o.addProperty("expires", date(v.expires));
		o.addProperty("eventId", v.eventId);
		return o;
	}

	static JsonObject update(Store s, Store.Update up) {
		Store.User u = s.users.get(up.userId);
		JsonObject o = new JsonObject();
		o.addProperty("updateId", up.updateId);
		o.addProperty("text", nz(up.text));
		o.addProperty("created", date(up.created));
		o.addProperty("updated", date(up.updated));
		o.addProperty("userId", up.userId);
		o.addProperty("userPhoto", u == null ? "" : nz(u.photo));
		o.addProperty("userName", u == null ? up.userId : Store.fullName(u));
		return o;
	}
}
