// Replacement of the app's REST backend (not available): in-memory data, seed loading and what the server received.
package com.cyvitia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/** All state of the server. Tests read it through the public members; every access is synchronized on the store. */
public final class Store {
	public static final class User {
		public String userId, email, password, firstName, lastName, role = "user", photo, verified = "1";
		public String facebookid, facebookaccesstoken, facebookthirdpartyid, dob, gender;
		public String authtoken, authsecret;
		public final Set<String> following = new LinkedHashSet<>();
		public final Set<String> blocked = new LinkedHashSet<>();
		public String currentEventId;
	}

	/** A Facebook account the Graph stand-in knows; linked to an app user when one has its id as facebookid. */
	public static final class FacebookAccount {
		public String id, firstName, lastName, email, gender, birthday, accessToken;
	}

	public static final class Venue {
		public String venueId, name, addr1 = "", addr2 = "", city = "", county = "", postcode = "", country = "";
		public double lat, lon;
	}

	public static final class Promotion {
		public String promotionId, title, desc, codePrefix;
		public int validHours;
	}

	public static final class Event {
		public String eventId, name, desc, image, userId, ticketUrl, venueId;
		public boolean cancelled, isPrivate;
		public int radius, weight;
		public Date starts, ends, opens, created = new Date();
		public double lat, lon;
		public Promotion promotion;
		public final Set<String> bookmarks = new LinkedHashSet<>();
		public final Set<String> checkIns = new LinkedHashSet<>();
	}

	public static final class Post {
		public String postId, eventId, userId, type = "text", text, photo, url;
		public Date created = new Date();
		public final Set<String> voters = new LinkedHashSet<>();
	}

	public static final class Comment {
		public String commentId, postId, eventId, userId, text, channel;
		public Date created = new Date();
	}

	public static final class Voucher {
		public String promotionId, code, desc, title, eventId, userId;
		public Date expires;
	}

	public static final class Invite {
		public String eventId, fromId, userId;
		public Date created = new Date();
	}

	public static final class Notification {
		public String notificationId, userId, forUserId, type, text, image, eventId, subjectId;
		public Date created = new Date();
		public boolean read;
	}

	public static final class Activity {
		public String raId, userId, what, type, targetId;
		public Date when = new Date();
	}

	public static final class Update {
		public String updateId, userId, text;
		public Date created = new Date(), updated = new Date();
	}

	public static final class InfoPage {
		public String infoPageId, title, text, html, image;
		public int weight;
	}

	public static final class NewsItem {
		public String newsItemId, title, summary, html, image;
		public Date published;
	}

	/** One request as the server received it: params hold every text field, files the part names with their bytes. */
	public static final class Received {
		public final String method, path;
		public final Map<String, String> params;
		public final Map<String, byte[]> files;

		Received(String method, String path, Map<String, String> params, Map<String, byte[]> files) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.files = files;
		}

		@Override
		public String toString() {
			return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
		}
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	public final List<FacebookAccount> facebookAccounts = new ArrayList<>();
	public final Map<String, Venue> venues = new LinkedHashMap<>();
	public final Map<String, Event> events = new LinkedHashMap<>();
	public final Map<String, Post> posts = new LinkedHashMap<>();
	public final Map<String, Comment> comments = new LinkedHashMap<>();
	public final List<Voucher> vouchers = new ArrayList<>();
	public final List<Invite> invites = new ArrayList<>();
	public final List<Notification> notifications = new ArrayList<>();
	public final List<Activity> activities = new ArrayList<>();
	public final Map<String, Update> updates = new LinkedHashMap<>();
	public final List<InfoPage> infoPages = new ArrayList<>();
	public final List<NewsItem> news = new ArrayList<>();
	/** Flags, e-mail/extid invites to the app, password resets, Facebook feed posts and tweets, each a map of fields. */
	public final List<Map<String, String>> flags = new ArrayList<>();
	public final List<Map<String, String>> appInvites = new ArrayList<>();
	public final List<String> passwordResets = new ArrayList<>();
	public final List<Map<String, String>> socialPosts = new ArrayList<>();
	public final Map<String, byte[]> media = new HashMap<>();
	public boolean hideEventDateTimes;
	private final List<Received> received = new ArrayList<>();
	private final Map<String, String> tokens = new HashMap<>();
	private int seq = 100;

	/** Every request received so far, oldest first (a copy). */
	public synchronized List<Received> received() {
		return new ArrayList<>(received);
	}

	/** The last request received on a path ending with the given suffix (e.g. "/posts/create"), or null. */
	public synchronized Received lastReceived(String pathSuffix) {
		for (int i = received.size() - 1; i >= 0; i--)
			if (received.get(i).path.endsWith(pathSuffix))
				return received.get(i);
		return null;
	}

	synchronized void record(Http.Req r) {
		Map<String, byte[]> files = new LinkedHashMap<>();
		for (Http.FilePart f : r.files.values())
			files.put(f.name, f.bytes);
		received.add(new Received(r.method, r.path, Collections.unmodifiableMap(new LinkedHashMap<>(r.params)), files));
	}

	String nextId(String prefix) {
		return prefix + (++seq);
	}

	// ---- tokens: the client sends lowercase hex HMAC-SHA1(key = authsecret, message = authtoken)

	/** The token the app computes for a user (as AppHelpers.hmacSha1Hex(authtoken, authsecret)). */
	public synchronized String tokenFor(String userId) {
		User u = users.get(userId);
		return u == null ? null : hmacSha1Hex(u.authtoken, u.authsecret);
	}

	static String hmacSha1Hex(String message, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			StringBuilder sb = new StringBuilder();
			for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void issueCredentials(User u) {
		if (u.authtoken == null) {
			u.authtoken = java.util.UUID.randomUUID().toString().replace("-", "");
			u.authsecret = java.util.UUID.randomUUID().toString().replace("-", "");
		}
		tokens.put(hmacSha1Hex(u.authtoken, u.authsecret), u.userId);
	}

	User userByToken(String token) {
		if (token == null)
			return null;
		String id = tokens.get(token.toLowerCase());
		return id == null ? null : users.get(id);
	}

	User userByEmail(String email) {
		for (User u : users.values())
			if (u.email != null && u.email.equalsIgnoreCase(email.trim()))
				return u;
		return null;
	}

	User userByFacebookId(String fbId) {
		for (User u : users.values())
			if (fbId.equals(u.facebookid) || fbId.equals(u.facebookthirdpartyid))
				return u;
		return null;
	}

	static String fullName(User u) {
		String n = ((u.firstName == null ? "" : u.firstName) + " " + (u.lastName == null ? "" : u.lastName)).trim();
		return n.isEmpty() ? u.userId : n;
	}

	// ---- notifications and recent activity

	void notify(String forUserId, User actor, String type, String text, String eventId, String subjectId) {
		if (forUserId == null || forUserId.equals(actor.userId) || !users.containsKey(forUserId))
			return;
		String full = fullName(actor) + " " + text;
		for (Notification o : notifications)
			if (!o.read && o.forUserId.equals(forUserId) && o.userId.equals(actor.userId) && o.type.equals(type)
					&& o.text.equals(full) && java.util.Objects.equals(o.subjectId, subjectId))
				return; // the same unread news once only (e.g. a vote taken back and given again)
		Notification n = new Notification();
		n.notificationId = nextId("n");
		n.forUserId = forUserId;
		n.userId = actor.userId;
		n.type = type;
		n.text = full;
		n.image = actor.photo == null ? "" : actor.photo;
		n.eventId = eventId;
		n.subjectId = subjectId;
		notifications.add(n);
	}

	void activity(User u, String type, String what, String targetId) {
		Activity a = new Activity();
		a.raId = nextId("a");
		a.userId = u.userId;
		a.type = type;
		a.what = fullName(u) + " " + what;
		a.targetId = targetId;
		activities.add(a);
	}

	// ---- media: stored under the path without extension; "-110", "-440", "-500" sizes all give the same bytes

	String putMedia(String pathNoExt, byte[] bytes) {
		media.put(pathNoExt, bytes);
		return pathNoExt + ".jpg";
	}

	byte[] getMedia(String path) {
		String p = path.replaceFirst("\\.[A-Za-z]+$", "");
		byte[] b = media.get(p);
		return b != null ? b : media.get(p.replaceFirst("-(110|440|500)$", ""));
	}

	/** A small coloured JPEG for seed images, so every seeded image path answers. */
	static byte[] placeholderJpeg(String name) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- seed

	/** Loads seed.json from stubs/server/com/cyvitia/stubserver/ (relative to the working directory), else the class path. */
	void loadSeed() throws IOException {
		Path file = Paths.get("stubs/server/com/cyvitia/stubserver/seed.json");
		JsonObject seed;
		if (Files.exists(file)) {
			seed = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
		} else {
			InputStream in = Store.class.getResourceAsStream("seed.json");
			if (in == null)
				throw new IOException("seed.json not found (" + file.toAbsolutePath() + " or class path)");
			try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				seed = JsonParser.parseReader(rd).getAsJsonObject();
			}
		}
		long now = System.currentTimeMillis();
		for (JsonElement e : arr(seed, "users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.userId = s(o, "userId");
			u.email = s(o, "email");
			u.password = s(o, "password");
			u.firstName = s(o, "firstName");
			u.lastName = s(o, "lastName");
			u.photo = image(s(o, "photo"));
			u.facebookid = s(o, "facebookid");
			u.facebookaccesstoken = s(o, "facebookaccesstoken");
			u.authtoken = s(o, "authtoken");
			u.authsecret = s(o, "authsecret");
			for (JsonElement f : arr(o, "following"))
				u.following.add(f.getAsString());
			users.put(u.userId, u);
			issueCredentials(u);
		}
		for (JsonElement e : arr(seed, "facebookAccounts")) {
			JsonObject o = e.getAsJsonObject();
			FacebookAccount a = new FacebookAccount();
			a.id = s(o, "id");
			a.firstName = s(o, "firstName");
			a.lastName = s(o, "lastName");
			a.email = s(o, "email");
			a.gender = s(o, "gender");
			a.birthday = s(o, "birthday");
			a.accessToken = s(o, "accessToken");
			facebookAccounts.add(a);
		}
		for (JsonElement e : arr(seed, "venues")) {
			JsonObject o = e.getAsJsonObject();
			Venue v = new Venue();
			v.venueId = s(o, "venueId");
			v.name = s(o, "name");
			v.addr1 = s(o, "addr1");
			v.addr2 = s(o, "addr2");
			v.city = s(o, "city");
			v.county = s(o, "county");
			v.postcode = s(o, "postcode");
			v.country = s(o, "country");
			v.lat = o.get("lat").getAsDouble();
			v.lon = o.get("lon").getAsDouble();
			venues.put(v.venueId, v);
		}
		for (JsonElement e : arr(seed, "events")) {
			JsonObject o = e.getAsJsonObject();
			Event ev = new Event();
			ev.eventId = s(o, "eventId");
			ev.name = s(o, "name");
			ev.desc = s(o, "desc");
			ev.image = image(s(o, "image"));
			ev.userId = s(o, "userId");
			ev.ticketUrl = s(o, "ticketUrl");
			ev.venueId = s(o, "venueId");
			ev.isPrivate = o.has("private") && o.get("private").getAsBoolean();
			ev.radius = o.has("radius") ? o.get("radius").getAsInt() : 1;
			ev.weight = o.has("weight") ? o.get("weight").getAsInt() : 0;
			ev.starts = new Date(now + hours(o, "startsInHours"));
			ev.ends = new Date(ev.starts.getTime() + hours(o, "durationHours"));
			ev.opens = new Date(ev.starts.getTime() - hours(o, "opensBeforeHours"));
			Venue v = venues.get(ev.venueId);
			ev.lat = v != null ? v.lat : o.get("lat").getAsDouble();
			ev.lon = v != null ? v.lon : o.get("lon").getAsDouble();
			for (JsonElement b : arr(o, "bookmarks"))
				ev.bookmarks.add(b.getAsString());
			for (JsonElement b : arr(o, "checkIns"))
				ev.checkIns.add(b.getAsString());
			if (o.has("promotion")) {
				JsonObject p = o.getAsJsonObject("promotion");
				ev.promotion = new Promotion();
				ev.promotion.promotionId = s(p, "promotionId");
				ev.promotion.title = s(p, "title");
				ev.promotion.desc = s(p, "desc");
				ev.promotion.codePrefix = s(p, "codePrefix");
				ev.promotion.validHours = p.get("validHours").getAsInt();
			}
			events.put(ev.eventId, ev);
		}
		for (JsonElement e : arr(seed, "posts")) {
			JsonObject o = e.getAsJsonObject();
			Post p = new Post();
			p.postId = s(o, "postId");
			p.eventId = s(o, "eventId");
			p.userId = s(o, "userId");
			p.text = s(o, "text");
			p.photo = image(s(o, "photo"));
			p.type = p.photo != null ? "photo" : "text";
			p.created = new Date(now - (long) (o.get("minutesAgo").getAsDouble() * 60000));
			for (JsonElement b : arr(o, "voters"))
				p.voters.add(b.getAsString());
			posts.put(p.postId, p);
		}
		for (JsonElement e : arr(seed, "comments")) {
			JsonObject o = e.getAsJsonObject();
			Comment c = new Comment();
			c.commentId = s(o, "commentId");
			c.postId = s(o, "postId");
			c.eventId = posts.get(c.postId).eventId;
			c.userId = s(o, "userId");
			c.text = s(o, "text");
			c.created = new Date(now - (long) (o.get("minutesAgo").getAsDouble() * 60000));
			comments.put(c.commentId, c);
		}
		for (JsonElement e : arr(seed, "vouchers")) {
			JsonObject o = e.getAsJsonObject();
			Event ev = events.get(s(o, "eventId"));
			vouchers.add(issueVoucher(ev, s(o, "userId"), now));
		}
		for (JsonElement e : arr(seed, "infoPages")) {
			JsonObject o = e.getAsJsonObject();
			InfoPage p = new InfoPage();
			p.infoPageId = s(o, "infoPageId");
			p.title = s(o, "title");
			p.text = s(o, "text");
			p.html = s(o, "html");
			p.image = image(s(o, "image"));
			p.weight = o.get("weight").getAsInt();
			infoPages.add(p);
		}
		for (JsonElement e : arr(seed, "news")) {
			JsonObject o = e.getAsJsonObject();
			NewsItem n = new NewsItem();
			n.newsItemId = s(o, "newsItemId");
			n.title = s(o, "title");
			n.summary = s(o, "summary");
			n.html = s(o, "html");
			n.image = image(s(o, "image"));
			n.published = new Date(now - hours(o, "publishedHoursAgo"));
			news.add(n);
		}
		image("twitter/avatar.jpg");
	}

	Voucher issueVoucher(Event ev, String userId, long now) {
		Voucher v = new Voucher();
		v.promotionId = ev.promotion.promotionId;
		v.title = ev.promotion.title;
		v.desc = ev.promotion.desc;
		v.code = ev.promotion.codePrefix + "-" + userId.toUpperCase() + "-" + (++seq);
		v.eventId = ev.eventId;
		v.userId = userId;
		v.expires = new Date(now + ev.promotion.validHours * 3600000L);
		return v;
	}

	private String image(String path) {
		if (path != null && getMedia(path) == null)
			putMedia(path.replaceFirst("\\.[A-Za-z]+$", ""), placeholderJpeg(path));
		return path;
	}

	private static long hours(JsonObject o, String key) {
		return o.has(key) ? (long) (o.get(key).getAsDouble() * 3600000L) : 0L;
	}

	private static JsonArray arr(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}
}
