// Replacement of the app's REST backend (not available): posts, event streams, comments, votes, flags, updates.
package com.cyvitia.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PostHandlers {
	private PostHandlers() {
	}

	private static final String API = AccountHandlers.API;

	static void register(StubServer s) {
		s.route("GET", API + "/posts/get/([^/]+)", r -> {
			r.user();
			return Json.post(r.store, post(r.store, r.group(1)));
		});
		s.route("POST", API + "/posts/create", PostHandlers::create);
		s.route("POST", API + "/posts/edit", PostHandlers::edit);
		s.route("POST", API + "/posts/delete", PostHandlers::delete);
		s.route("POST", API + "/posts/vote", PostHandlers::vote);
		s.route("GET", API + "/posts/([^/]+)(?:/(mine|following|popular))?", PostHandlers::stream);
		s.route("POST", API + "/comments/create", PostHandlers::createComment);
		s.route("POST", API + "/comments/edit", PostHandlers::editComment);
		s.route("POST", API + "/comments/delete", PostHandlers::deleteComment);
		s.route("GET", API + "/comments/([^/]+)", PostHandlers::comments);
		s.route("POST", API + "/flags/create", PostHandlers::flag);
		s.route("POST", API + "/updates/create", PostHandlers::createUpdate);
		s.route("POST", API + "/updates/edit", PostHandlers::editUpdate);
		s.route("GET", API + "/updates/([^/]+)", PostHandlers::updates);
	}

	static Store.Post post(Store s, String postId) {
		Store.Post p = postId == null ? null : s.posts.get(postId);
		if (p == null)
			throw new Http.ApiError(404, "NO_SUCH_POST", "This post does not exist any more.");
		return p;
	}

	private static void mustOwn(String ownerId, Store.User me) {
		if (!ownerId.equals(me.userId))
			throw new Http.ApiError(403, "NOT_OWNER", "Only the author can change this.");
	}

	static Object create(Http.Req r) {
		Store.User me = r.user();
		Store.Event e = EventHandlers.event(r.store, r.req("eventid"));
		Http.FilePart photo = r.files.get("photo");
		String text = r.opt("text", "");
		if (text.isEmpty() && (photo == null || photo.bytes.length == 0))
			throw new Http.ApiError(400, "EMPTY_POST", "A post needs text or a photo.");
		Store.Post p = new Store.Post();
		p.postId = r.store.nextId("p");
		p.eventId = e.eventId;
		p.userId = me.userId;
		p.text = text.isEmpty() ? null : text;
		Date created = Json.parseDate(r.p("created"));
		p.created = created != null ? created : new Date();
		if (photo != null && photo.bytes.length > 0) {
			p.type = "photo";
			p.photo = r.store.putMedia("posts/" + p.postId, photo.bytes);
		}
		r.store.posts.put(p.postId, p);
		r.store.activity(me, "post", "posted in " + e.name, p.postId);
		JsonObject o = new JsonObject();
		o.addProperty("postId", p.postId);
		return o;
	}

	static Object edit(Http.Req r) {
		Store.User me = r.user();
		Store.Post p = post(r.store, r.req("postid"));
		mustOwn(p.userId, me);
		p.text = r.opt("text", "");
		return Http.EMPTY;
	}

	static Object delete(Http.Req r) {
		Store.User me = r.user();
		Store.Post p = post(r.store, r.req("postid"));
		mustOwn(p.userId, me);
		r.store.posts.remove(p.postId);
		r.store.comments.values().removeIf(c -> c.postId.equals(p.postId));
		return Http.EMPTY;
	}

	/** Toggles the caller's vote. */
	static Object vote(Http.Req r) {
		Store.User me = r.user();
		Store.Post p = post(r.store, r.req("postid"));
		boolean voted = p.voters.add(me.userId);
		if (voted)
			r.store.notify(p.userId, me, "Vote", "liked your post", p.eventId, me.userId);
		else
			p.voters.remove(me.userId);
		JsonObject o = new JsonObject();
		o.addProperty("voted", voted);
		o.addProperty("votes", p.voters.size());
		return o;
	}

	/** GET /posts/{eventId}[/mine|/following|/popular]: newest first (popular: most votes first), without blocked users. */
	static Object stream(Http.Req r) {
		Store.User me = r.user();
		Store.Event e = EventHandlers.event(r.store, r.group(1));
		String kind = r.group(2) == null ? "all" : r.group(2);
		List<Store.Post> list = new ArrayList<>();
		for (Store.Post p : r.store.posts.values()) {
			if (!p.eventId.equals(e.eventId) || me.blocked.contains(p.userId))
				continue;
			if (kind.equals("mine") && !p.userId.equals(me.userId))
				continue;
			if (kind.equals("following") && !me.following.contains(p.userId))
				continue;
			list.add(p);
		}
		Comparator<Store.Post> newest = Comparator.comparing((Store.Post p) -> p.created).reversed();
		list.sort(kind.equals("popular")
				? Comparator.comparing((Store.Post p) -> p.voters.size()).reversed().thenComparing(newest) : newest);
		return Json.list("posts", Json.page(list, r.intp("page", 0)), p -> Json.post(r.store, p));
	}

	static Object comments(Http.Req r) {
		Store.User me = r.user();
		Store.Post p = post(r.store, r.group(1));
		List<Store.Comment> list = new ArrayList<>();
		for (Store.Comment c : r.store.comments.values())
			if (c.postId.equals(p.postId) && !me.blocked.contains(c.userId))
				list.add(c);
		list.sort(Comparator.comparing(c -> c.created));
		return Json.list("comments", Json.page(list, r.intp("page", 0)), c -> Json.comment(r.store, c));
	}

	static Object createComment(Http.Req r) {
		Store.User me = r.user();
		Store.Post p = post(r.store, r.req("postid"));
		Store.Comment c = new Store.Comment();
		c.commentId = r.store.nextId("c");
		c.postId = p.postId;
		c.eventId = p.eventId;
		c.userId = me.userId;
		c.text = r.req("text");
		c.channel = r.opt("channel", "app");
		Date created = Json.parseDate(r.p("created"));
		c.created = created != null ? created : new Date();
		r.store.comments.put(c.commentId, c);
		r.store.notify(p.userId, me, "Comment", "commented on your post", p.eventId, p.postId);
		r.store.activity(me, "comment", "commented on a post", p.postId);
		JsonObject o = new JsonObject();
		o.addProperty("commentId", c.commentId);
		return o;
	}

	private static Store.Comment comment(Http.Req r) {
		Store.Comment c = r.store.comments.get(r.req("commentid"));
		if (c == null)
			throw new Http.ApiError(404, "NO_SUCH_COMMENT", "This comment does not exist any more.");
		mustOwn(c.userId, r.user());
		return c;
	}

	static Object editComment(Http.Req r) {
		comment(r).text = r.req("text");
		return Http.EMPTY;
	}

	static Object deleteComment(Http.Req r) {
		r.store.comments.remove(comment(r).commentId);
		return Http.EMPTY;
	}

	static Object flag(Http.Req r) {
		Store.User me = r.user();
		Map<String, String> m = new LinkedHashMap<>();
		m.put("by", me.userId);
		m.put("flaggedid", r.req("flaggedid"));
		m.put("type", r.opt("type", ""));
		m.put("issue", r.opt("issue", ""));
		r.store.flags.add(m);
		return Http.EMPTY;
	}

	static Object createUpdate(Http.Req r) {
		Store.User me = r.user();
		Store.Update u = new Store.Update();
		u.updateId = r.store.nextId("up");
		u.userId = me.userId;
		u.text = r.req("text");
		r.store.updates.put(u.updateId, u);
		return Json.update(r.store, u);
	}

	static Object editUpdate(Http.Req r) {
		Store.User me = r.user();
		Store.Update u = r.store.updates.get(r.req("updateid"));
		if (u == null)
			throw new Http.ApiError(404, "NO_SUCH_UPDATE", "This update does not exist any more.");
		mustOwn(u.userId, me);
		u.text = r.req("text");
		u.updated = new Date();
		return Json.update(r.store, u);
	}

	static Object updates(Http.Req r) {
		r.user();
		String userId = AccountHandlers.user(r.store, r.group(1)).userId;
		List<Store.Update> list = new ArrayList<>();
		for (Store.Update u : r.store.updates.values())
			if (u.userId.equals(userId))
				list.add(0, u);
		return Json.list("updates", Json.page(list, r.intp("page", 0)), u -> Json.update(r.store, u));
	}
}
