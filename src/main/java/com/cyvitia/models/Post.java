/*
 * ActiveAndroid model for a post on an event, with its author, counts and an extra SyncState
 * value. Static helpers find posts by server id or event and delete a post along with the comments
 * and votes that reference it inside one transaction. ExtendedSerializer turns SyncState into a
 * JSON string and back with Gson. Because postId is unique with REPLACE on conflict, saving a
 * known postId replaces the existing row.
 */
package com.cyvitia.models;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.serializer.TypeSerializer;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

@Table(name = "Post")
public class Post extends Model {
	@Column(name = "postId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	public String postId;

	@Column(name = "created")
	public Date created;

	@Column(name = "text")
	public String text;

	@Column(name = "url")
	public String url;

	@Column(name = "shortUrl")
	public String shortUrl;

	@Column(name = "type")
	public String type;

	@Column(name = "photo")
	public String photo;

	@Column(name = "event")
	public Event event;

	@Column(name = "user")
	public User user;

	@Column(name = "votes")
	public int votes;

	@Column(name = "numComments")
	public int numComments;

	/**
	 * ExtendedSerializer below converts this value to and from a JSON string.
	 */
	@Column(name = "extra")
	public SyncState extra;

	public Post() {
		super();
	}

	/**
	 * A null or empty postId returns null without querying.
	 */
	public static Post findByPostId(String postId) {
		Post output = null;
		if (!TextUtils.isEmpty(postId)) {
			output = new Select()
					.from(Post.class)
					.where("postId = ?", postId)
					.executeSingle();
		}
		return output;
	}

	public static boolean hasPosts(Event event) {
		// Loads every post of the event only to test whether any exist; a null event counts as
		// none.
		List<Post> posts = (event == null) ? null : Post.findPostsByEvent(event.getId());
		return (posts != null && posts.size() > 0);
	}

	/**
	 * eventId is the event's local row id, not its server eventId; results are newest first.
	 */
	public static List<Post> findPostsByEvent(long eventId) {
		return new Select()
				.from(Post.class)
				.where("event = ?", eventId)
				.orderBy("created DESC")
				.execute();
	}

	public static void deletePost(String postId) {
		if (!TextUtils.isEmpty(postId)) {
			final Post post = findByPostId(postId);
			if (post != null) {
				try{
					// Everything up to setTransactionSuccessful commits together; if any step
					// throws, that call is skipped and endTransaction in finally rolls all of it
					// back.
					ActiveAndroid.beginTransaction();
					// Dependent comment and vote rows are removed before the post row they point
					// to.
					new Delete().from(PostComment.class).where("post=?", post.getId()).execute();
					new Delete().from(UserVote.class).where("post=?", post.getId()).execute();
					// EventStreamPost has no post column, so this delete is built but not run.
					new Delete().from(EventStreamPost.class).where("post=?", post.getId());
					post.delete();

					ActiveAndroid.setTransactionSuccessful();
				}finally{
					ActiveAndroid.endTransaction();
				}
			}
		}
	}

	/**
	 * Converts SyncState to and from a JSON string; null passes through both ways, and a new Gson
	 * is built on each call.
	 */
	public static final class ExtendedSerializer extends TypeSerializer {
		@Override
		public final Object deserialize(Object data) {
			// Stored data must be a String, or the cast throws ClassCastException.
			return (data == null) ? null : new Gson().fromJson((String) data, SyncState.class);
		}

		@Override
		public final Object serialize(Object data) {
			return (data == null) ? null : new Gson().toJson(data, SyncState.class);
		}

		@Override
		public final Class<?> getDeserializedType() {
			return SyncState.class;
		}

		@Override
		public final Class<?> getSerializedType() {
			return String.class;
		}
	}
}
