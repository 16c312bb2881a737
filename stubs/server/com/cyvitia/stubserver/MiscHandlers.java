// Replacement of the app's REST backend (not available): settings, partner pages and news, media, Places, Facebook/Twitter stand-ins.
package com.cyvitia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class MiscHandlers {
	private MiscHandlers() {
	}

	private static final String API = AccountHandlers.API;

	static void register(StubServer s) {
		s.route("GET", "/settings", r -> settings(s));
		s.route("GET", API + "/app-settings", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("hideEventDateTimes", r.store.hideEventDateTimes);
			return o;
		});
		s.route("GET", API + "/partners/info-pages", MiscHandlers::infoPages);
		s.route("GET", API + "/partners/news", r -> news(r, s));
		s.route("GET", "/media/(.+)", MiscHandlers::media);
		s.route("GET", "/tac", r -> html("Terms and conditions",
				"<p>Use the service fairly. Posts you make are visible to other users of the event.</p>"));
		s.route("GET", "/wis", r -> html("What is this?",
				"<p>Find events nearby, bookmark and check in, and share photos and comments with everyone there.</p>"));
		s.route("GET", "/s/(e|p)/([^/]+)", MiscHandlers::shortLink);
		s.route("GET", "/places/textsearch", MiscHandlers::placesSearch);
		s.route("GET", "/places/details", MiscHandlers::placeDetails);
		s.route("GET", "/graph/me", MiscHandlers::graphMe);
		s.route("POST", "/graph/me/feed", MiscHandlers::graphFeed);
		s.route("POST", "/twitter/oauth/request_token", r -> form("oauth_token=rt-" + r.store.nextId("")
				+ "&oauth_token_secret=rts-" + r.store.nextId("") + "&oauth_callback_confirmed=true"));
		s.route("POST", "/twitter/oauth/access_token", r -> form("oauth_token=at-" + r.store.nextId("")
				+ "&oauth_token_secret=ats-" + r.store.nextId("") + "&user_id=4242&screen_name=stubtweeter"));
		s.route("POST", "/twitter/1.1/statuses/(update|update_with_media)\\.json", MiscHandlers::tweet);
		s.route("GET", "/twitter/1.1/account/verify_credentials\\.json", r -> {
			JsonObject user = twitterUser();
			user.addProperty("created_at", "Mon Jan 02 10:00:00 +0000 2012");
			return user;
		});
	}

	static JsonObject settings(StubServer s) {
		String origin = s.origin();
		JsonObject urls = new JsonObject();
		urls.addProperty("https", origin + API);
		urls.addProperty("media", origin + "/media/");
		urls.addProperty("tac", origin + "/tac");
		urls.addProperty("wis", origin + "/wis");
		JsonObject limits = new JsonObject();
		limits.addProperty("posts", 15);
		limits.addProperty("comments", 15);
		JsonObject o = new JsonObject();
		o.add("urls", urls);
		o.add("editTimeLimits", limits);
		o.add("deleteTimeLimits", limits.deepCopy());
		return o;
	}

	static Object infoPages(Http.Req r) {
		List<Store.InfoPage> list = new ArrayList<>(r.store.infoPages);
		list.sort(Comparator.comparingInt(p -> p.weight));
		return Json.list("pages", list, p -> {
			JsonObject o = new JsonObject();
			o.addProperty("infoPageId", p.infoPageId);
			o.addProperty("title", Json.nz(p.title));
			o.addProperty("text", Json.nz(p.text));
			o.addProperty("html", Json.nz(p.html));
			o.addProperty("image", Json.nz(p.image));
			o.addProperty("weight", String.valueOf(p.weight));
			return o;
		});
	}

	static Object news(Http.Req r, StubServer s) {
		List<Store.NewsItem> list = new ArrayList<>(r.store.news);
		list.sort(Comparator.comparing((Store.NewsItem n) -> n.published).reversed());
		return Json.list("news", Json.page(list, r.intp("page", 0)), n -> {
			JsonObject o = new JsonObject();
			o.addProperty("newsItemId", n.newsItemId);
			o.addProperty("title", Json.nz(n.title));
			o.addProperty("summary", Json.nz(n.summary));
			o.addProperty("html", Json.nz(n.html));
			if (n.image != null)
				o.addProperty("image", s.origin() + "/media/" + n.image);
			o.addProperty("published", Json.date(n.published));
			return o;
		});
	}

	static Object media(Http.Req r) {
		byte[] b = r.store.getMedia(r.group(1));
		if (b == null)
			throw new Http.ApiError(404, "NO_SUCH_MEDIA", "No such image: " + r.group(1));
		return new Http.Raw(200, "image/jpeg", b);
	}

	private static Http.Raw html(String title, String body) {
		return Http.Raw.text("text/html;charset=UTF-8",
				"<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
	}

	private static String esc(String s) {
		return Json.nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static Object shortLink(Http.Req r) {
		if (r.group(1).equals("e")) {
			Store.Event e = EventHandlers.event(r.store, r.group(2));
			return html(esc(e.name), "<p>" + esc(e.desc) + "</p><p>" + Json.date(e.starts) + "</p>");
		}
		Store.Post p = PostHandlers.post(r.store, r.group(2));
		return html("Post", "<p>" + esc(p.text) + "</p>");
	}

	private static Http.Raw form(String body) {
		return Http.Raw.text("application/x-www-form-urlencoded", body);
	}

	// ---- Google Places: search by name over the seeded venues; reference = venueId

	static Object placesSearch(Http.Req r) {
		String[] terms = r.opt("query", "").toLowerCase().trim().split("\\s+");
		JsonArray results = new JsonArray();
		for (Store.Venue v : r.store.venues.values()) {
			String hay = (v.name + " " + address(v)).toLowerCase();
			boolean all = terms[0].length() > 0;
			for (String t : terms)
				all &= hay.contains(t);
			if (!all)
				continue;
			JsonObject loc = new JsonObject();
			loc.addProperty("lat", v.lat);
			loc.addProperty("lng", v.lon);
			JsonObject geometry = new JsonObject();
			geometry.add("location", loc);
			JsonObject o = new JsonObject();
			o.addProperty("formatted_address", address(v));
			o.add("geometry", geometry);
			o.addProperty("name", v.name);
			o.addProperty("reference", v.venueId);
			results.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("results", results);
		o.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
		return o;
	}

	private static String address(Store.Venue v) {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { v.addr1, v.addr2, v.city, v.postcode, v.country })
			if (part != null && !part.isEmpty())
				sb.append(sb.length() > 0 ? ", " : "").append(part);
		return sb.toString();
	}

	static Object placeDetails(Http.Req r) {
		Store.Venue v = r.store.venues.get(r.opt("reference", ""));
		if (v == null) {
			JsonObject o = new JsonObject();
			o.addProperty("status", "NOT_FOUND");
			return new Http.Raw(404, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
		}
		JsonArray comps = new JsonArray();
		String[][] parts = { { v.addr1, "route" }, { v.addr2, "sublocality" }, { v.city, "locality" },
				{ v.postcode, "postal_code" }, { v.country, "country" } };
		for (String[] p : parts) {
			if (p[0] == null || p[0].isEmpty())
				continue;
			JsonObject c = new JsonObject();
			c.addProperty("long_name", p[0]);
			JsonArray types = new JsonArray();
			types.add(p[1]);
			c.add("types", types);
			comps.add(c);
		}
		JsonObject result = new JsonObject();
		result.addProperty("name", v.name);
		result.add("address_components", comps);
		result.addProperty("formatted_address", address(v));
		JsonObject o = new JsonObject();
		o.add("result", result);
		o.addProperty("status", "OK");
		return o;
	}

	// ---- Facebook Graph / Twitter stand-ins: answer who is signed in and record what is posted

	/** The Facebook account whose access token the request carries, or null. */
	private static Store.FacebookAccount fbAccount(Http.Req r) {
		String token = r.opt("access_token", "");
		for (Store.FacebookAccount a : r.store.facebookAccounts)
			if (token.equals(a.accessToken))
				return a;
		return null;
	}

	/** Graph's own refusal of an unknown access token. */
	private static Http.Raw graphRefusal() {
		JsonObject error = new JsonObject();
		error.addProperty("message", "Invalid OAuth access token.");
		error.addProperty("type", "OAuthException");
		error.addProperty("code", 190);
		JsonObject o = new JsonObject();
		o.add("error", error);
		return new Http.Raw(400, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	static Object graphMe(Http.Req r) {
		Store.FacebookAccount a = fbAccount(r);
		if (a == null)
			return graphRefusal();
		JsonObject o = new JsonObject();
		o.addProperty("id", a.id);
		o.addProperty("name", a.firstName + " " + a.lastName);
		Json.put(o, "first_name", a.firstName);
		Json.put(o, "last_name", a.lastName);
		Json.put(o, "email", a.email);
		Json.put(o, "gender", a.gender);
		Json.put(o, "birthday", a.birthday);
		return o;
	}

	static Object graphFeed(Http.Req r) {
		Store.FacebookAccount a = fbAccount(r);
		if (a == null)
			return graphRefusal();
		Map<String, String> m = new LinkedHashMap<>(r.params);
		m.remove("access_token");
		m.put("service", "facebook");
		m.put("facebookid", a.id);
		r.store.socialPosts.add(m);
		JsonObject o = new JsonObject();
		o.addProperty("id", a.id + "_" + r.store.nextId(""));
		return o;
	}

	/** The one Twitter account the stand-in knows (the tweet's author and verify_credentials' answer). */
	private static JsonObject twitterUser() {
		JsonObject user = new JsonObject();
		user.addProperty("id", 4242);
		user.addProperty("id_str", "4242");
		user.addProperty("screen_name", "stubtweeter");
		user.addProperty("name", "Stub Tweeter");
		user.addProperty("profile_image_url", "http://127.0.0.1:" + StubServer.currentPort() + "/media/twitter/avatar.jpg");
		return user;
	}

	static Object tweet(Http.Req r) {
		String status = r.req("status");
		Map<String, String> m = new LinkedHashMap<>();
		m.put("service", "twitter");
		m.put("status", status);
		for (Http.FilePart f : r.files.values())
			m.put("media", f.name + ":" + f.bytes.length + " bytes");
		r.store.socialPosts.add(m);
		long id = 1000000 + r.store.socialPosts.size();
		SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		JsonObject user = twitterUser();
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("id_str", String.valueOf(id));
		o.addProperty("text", status);
		o.addProperty("created_at", f.format(new Date()));
		o.addProperty("source", "web");
		o.add("user", user);
		return o;
	}
}
