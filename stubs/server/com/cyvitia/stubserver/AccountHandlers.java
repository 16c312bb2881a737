// Replacement of the app's REST backend (not available): accounts, profiles, follows, blocks, invites, notifications, vouchers.
package com.cyvitia.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the account side of the API from the in-memory Store: register binds each method and path
 * pattern to a handler, and the handler reads the request's parameters and the path's regex
 * captures through r.group. Every failure is thrown as an Http.ApiError carrying a status and a
 * code, so a handler returns only on success; user() turns an unknown id into a 404 this way, and
 * empty() treats the literal string "null" as missing. login and signup end by calling
 * issueCredentials and return Json.user with the true flag, while other views pass false. follow
 * adds to the store's notification and activity lists, and notifications and activity read those
 * lists back newest first, one page at a time.
 */
final class AccountHandlers {
	private AccountHandlers() {
	}

	static final String API = "/api";

	static void register(StubServer s) {
		s.route("POST", API + "/login", AccountHandlers::login);
		s.route("POST", API + "/register", AccountHandlers::signup);
		s.route("POST", API + "/register/photo", AccountHandlers::photo);
		s.route("POST", API + "/reset-password", AccountHandlers::resetPassword);
		s.route("GET", API + "/users/get/([^/]+)", r -> Json.user(user(r.store, r.group(1)), false));
		s.route("POST", API + "/users/edit", AccountHandlers::edit);
		s.route("POST", API + "/users/search", AccountHandlers::search);
		s.route("POST", API + "/users/(follow|unfollow)", AccountHandlers::follow);
		s.route("POST", API + "/users/(block|unblock)", AccountHandlers::block);
		s.route("GET", API + "/users/blocked", AccountHandlers::blocked);
		s.route("GET", API + "/users/(followers|followees)/([^/]+)", AccountHandlers::followers);
		s.route("GET", API + "/users/activity/([^/]+)", AccountHandlers::activity);
		s.route("GET", API + "/users/vouchers", AccountHandlers::vouchers);
		s.route("GET", API + "/users/notifications", AccountHandlers::notifications);
		s.route("GET", API + "/users/current-event", AccountHandlers::currentEvent);
		s.route("POST", API + "/users/invite", AccountHandlers::appInvite);
		s.route("GET", API + "/users/invites/([^/]+)", AccountHandlers::invites);
	}

	static Store.User user(Store s, String userId) {
		Store.User u = s.users.get(userId);
		if (u == null)
			throw new Http.ApiError(404, "NO_SUCH_USER", "No such user.");
		return u;
	}

	private static boolean empty(String v) {
		return v == null || v.isEmpty() || "null".equals(v);
	}

	static Object login(Http.Req r) {
		Store s = r.store;
		String fbId = r.p("facebookid");
		Store.User u;
		if (!empty(fbId)) {
			u = s.userByFacebookId(fbId);
			if (u == null)
				throw new Http.ApiError(401, "NO_SUCH_USER", "No account is linked to this Facebook user.");
			if (!empty(r.p("facebookaccesstoken")))
				u.facebookaccesstoken = r.p("facebookaccesstoken");
		} else {
			String email = r.p("email");
			u = empty(email) ? null : s.userByEmail(email);
			if (u == null || u.password == null || !u.password.equals(r.p("password")))
				throw new Http.ApiError(401, "BAD_CREDENTIALS", "The e-mail address or password is wrong.");
		}
		s.issueCredentials(u);
		return Json.user(u, true);
	}

	static Object signup(Http.Req r) {
		Store s = r.store;
		String email = r.opt("email", "").trim();
		String fbId = r.opt("facebookid", "");
		if (fbId.isEmpty()) {
			if (!email.contains("@"))
				throw new Http.ApiError(400, "INVALID_EMAIL", "Please enter a valid e-mail address.");
			if (r.opt("password", "").length() < 6)
				throw new Http.ApiError(400, "INVALID_PASSWORD", "The password must have at least 6 characters.");
		} else if (s.userByFacebookId(fbId) != null) {
			throw new Http.ApiError(409, "FACEBOOK_TAKEN", "This Facebook user already has an account.");
		}
		if (!email.isEmpty() && s.userByEmail(email) != null)
			throw new Http.ApiError(409, "EMAIL_TAKEN", "An account with this e-mail address already exists.");
		Store.User u = new Store.User();
		u.userId = s.nextId("u");
		u.email = email.isEmpty() ? null : email;
		u.password = r.opt("password", "").isEmpty() ? null : r.p("password");
		u.firstName = r.opt("firstname", "");
		u.lastName = r.opt("lastname", "");
		u.dob = r.opt("dob", "");
		u.gender = r.opt("gender", "");
		if (!fbId.isEmpty()) {
			u.facebookid = fbId;
			u.facebookaccesstoken = r.opt("facebookaccesstoken", null);
			u.facebookthirdpartyid = r.opt("facebookthirdpartyid", null);
		}
		s.users.put(u.userId, u);
		s.issueCredentials(u);
		return Json.user(u, true);
	}

	static Object photo(Http.Req r) {
		Store.User u = r.user();
		Http.FilePart f = r.files.get("photo");
		if (f == null || f.bytes.length == 0)
			throw new Http.ApiError(400, "MISSING_FIELD", "No photo was sent.");
		u.photo = r.store.putMedia("users/" + u.userId + "-" + r.store.nextId(""), f.bytes);
		JsonObject o = new JsonObject();
		o.addProperty("photo", u.photo);
		return o;
	}

	static Object resetPassword(Http.Req r) {
		String email = r.opt("email", "");
		if (empty(email) || r.store.userByEmail(email) == null)
			throw new Http.ApiError(404, "NO_SUCH_USER", "No account uses this e-mail address.");
		r.store.passwordResets.add(email);
		return Http.EMPTY;
	}

	static Object edit(Http.Req r) {
		Store.User u = r.user();
		String email = r.p("email");
		if (!empty(email)) {
			Store.User other = r.store.userByEmail(email);
			if (other != null && other != u)
				throw new Http.ApiError(409, "EMAIL_TAKEN", "An account with this e-mail address already exists.");
			u.email = email.trim();
		}
		if (r.p("firstname") != null)
			u.firstName = r.p("firstname");
		if (r.p("lastname") != null)
			u.lastName = r.p("lastname");
		if (r.p("dob") != null)
			u.dob = r.p("dob");
		if (r.p("gender") != null)
			u.gender = r.p("gender");
		return Http.EMPTY;
	}

	static Object search(Http.Req r) {
		Store.User me = r.user();
		String[] terms = r.opt("terms", "").toLowerCase().trim().split("\\s+");
		List<Store.User> found = new ArrayList<>();
		for (Store.User u : r.store.users.values()) {
			if (u == me || u.blocked.contains(me.userId) || me.blocked.contains(u.userId))
				continue;
			String hay = (Store.fullName(u) + " " + Json.nz(u.email)).toLowerCase();
			boolean all = true;
			for (String t : terms)
				all &= hay.contains(t);
			if (all && terms[0].length() > 0)
				found.add(u);
		}
		return Json.list("users", found, u -> Json.user(u, false));
	}

	static Object follow(Http.Req r) {
		Store.User me = r.user();
		Store.User other = user(r.store, r.req("subjectid"));
		if (r.group(1).equals("follow")) {
			if (other == me)
				throw new Http.ApiError(400, "SELF_FOLLOW", "You cannot follow yourself.");
			if (me.following.add(other.userId)) {
				r.store.notify(other.userId, me, "Follow", "started following you", null, me.userId);
				r.store.activity(me, "follow", "started following " + Store.fullName(other), other.userId);
			}
		} else {
			me.following.remove(other.userId);
		}
		return Http.EMPTY;
	}

	static Object block(Http.Req r) {
		Store.User me = r.user();
		Store.User other = user(r.store, r.req("subjectid"));
		if (r.group(1).equals("block"))
			me.blocked.add(other.userId);
		else
			me.blocked.remove(other.userId);
		return new JsonObject();
	}

	static Object blocked(Http.Req r) {
		Store.User me = r.user();
		List<Store.User> list = new ArrayList<>();
		for (String id : me.blocked)
			if (r.store.users.containsKey(id))
				list.add(r.store.users.get(id));
		JsonObject o = Json.list("users", list, Json::userFull);
		o.add("blockedUsers", o.get("users").deepCopy());
		return o;
	}

	static Object followers(Http.Req r) {
		r.user();
		Store.User subject = user(r.store, r.group(2));
		List<Store.User> list = new ArrayList<>();
		if (r.group(1).equals("followers")) {
			for (Store.User u : r.store.users.values())
				if (u.following.contains(subject.userId))
					list.add(u);
		} else {
			for (String id : subject.following)
				if (r.store.users.containsKey(id))
					list.add(r.store.users.get(id));
		}
		return Json.list("followers", list, Json::userFull);
	}

	static Object activity(Http.Req r) {
		r.user();
		String userId = user(r.store, r.group(1)).userId;
		List<Store.Activity> list = new ArrayList<>();
		for (Store.Activity a : r.store.activities)
			if (a.userId.equals(userId))
				list.add(0, a);
		return Json.list("activity", Json.page(list, r.intp("page", 0)), a -> {
			JsonObject o = new JsonObject();
			o.addProperty("raId", a.raId);
			o.addProperty("userId", a.userId);
			o.addProperty("when", Json.date(a.when));
			o.addProperty("what", a.what);
			o.addProperty("type", a.type);
			o.addProperty("targetId", Json.nz(a.targetId));
			return o;
		});
	}

	static Object vouchers(Http.Req r) {
		Store.User me = r.user();
		Date from = Json.parseDate(r.p("from"));
		List<Store.Voucher> list = new ArrayList<>();
		for (Store.Voucher v : r.store.vouchers)
			if (v.userId.equals(me.userId) && (from == null || v.expires.after(from)))
				list.add(v);
		list.sort(Comparator.comparing(v -> v.expires));
		return Json.list("vouchers", list, Json::voucher);
	}

	static Object notifications(Http.Req r) {
		Store.User me = r.user();
		List<Store.Notification> list = new ArrayList<>();
		for (Store.Notification n : r.store.notifications)
			if (n.forUserId.equals(me.userId))
				list.add(0, n);
		return Json.list("notifications", Json.page(list, r.intp("page", 0)), n -> {
			JsonObject o = new JsonObject();
			o.addProperty("notificationId", n.notificationId);
			o.addProperty("image", n.image);
			o.addProperty("text", n.text);
			o.addProperty("type", n.type);
			o.addProperty("userId", n.userId);
			o.addProperty("created", Json.date(n.created));
			o.addProperty("read", n.read);
			JsonObject c = new JsonObject();
			Json.put(c, "eventId", n.eventId);
			Json.put(c, "subjectId", n.subjectId);
			o.add("context", c);
			return o;
		});
	}

	static Object currentEvent(Http.Req r) {
		Store.User me = r.user();
		Store.Event e = me.currentEventId == null ? null : r.store.events.get(me.currentEventId);
		if (e == null || e.ends.before(new Date()))
			throw new Http.ApiError(404, "NO_CURRENT_EVENT", "You are not checked in to a running event.");
		JsonObject ev = new JsonObject();
		ev.addProperty("eventId", e.eventId);
		JsonObject o = new JsonObject();
		o.add("currentEvent", ev);
		return o;
	}

	/** Invites to the app: recorded; nothing can be mailed from here. */
	static Object appInvite(Http.Req r) {
		Store.User me = r.user();
		Map<String, String> m = new LinkedHashMap<>();
		m.put("fromId", me.userId);
		m.put("emails", r.opt("emails", ""));
		m.put("extids", r.opt("extids", ""));
		r.store.appInvites.add(m);
		return Http.EMPTY;
	}

	static Object invites(Http.Req r) {
		r.user();
		String userId = user(r.store, r.group(1)).userId;
		List<Store.Invite> list = new ArrayList<>();
		for (Store.Invite i : r.store.invites)
			if (i.userId.equals(userId) && r.store.events.containsKey(i.eventId))
				list.add(0, i);
		return Json.list("invites", list, i -> {
			Store.Event e = r.store.events.get(i.eventId);
			Store.User from = r.store.users.get(i.fromId);
			JsonObject o = new JsonObject();
			o.addProperty("ends", Json.date(e.ends));
			o.addProperty("created", Json.date(i.created));
			o.addProperty("eventId", e.eventId);
			o.addProperty("eventImage", Json.nz(e.image));
			o.addProperty("eventName", Json.nz(e.name));
			o.addProperty("fromId", i.fromId);
			o.addProperty("fromName", from == null ? "" : Store.fullName(from));
			o.addProperty("fromPhoto", from == null ? "" : Json.nz(from.photo));
			o.addProperty("userId", i.userId);
			return o;
		});
	}
}
