/*
 * ActiveAndroid model where each row links a user to an event they bookmarked, with a weight.
 * Static helpers test, fetch and delete bookmarks by the local row ids of the event and user; both
 * arguments must be non-null and saved.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "EventBookmark")
public class EventBookmark extends Model {
	@Column(name = "user")
	public User user;

	@Column(name = "event")
	public Event event;

	@Column(name = "weight")
	public int weight;

	public EventBookmark() {
		super();
	}

	/**
	 * Runs the same query as findBookmark and reports only whether a row came back.
	 */
	public static boolean isBookmarked(
			Event event,
			User user
	) {
		return new Select()
			.from(EventBookmark.class)
			.where("event = ? and user = ?", event.getId(), user.getId())
			.executeSingle() != null;
	}

	public static EventBookmark findBookmark(
			Event event,
			User user
	) {
		return new Select()
			.from(EventBookmark.class)
			.where("event = ? and user = ?", event.getId(), user.getId())
			.executeSingle();
	}

	/**
	 * Removes the bookmarks every user holds on this event.
	 */
	public static void deleteByEvent(Event event) {
		new Delete()
			.from(EventBookmark.class)
			.where("event = ?", event.getId())
			.execute();
	}

	/**
	 * Deletes every row for the pair, so duplicates are cleared too.
	 */
	public static void removeBookmark(
			Event event,
			User user
	) {
		new Delete()
			.from(EventBookmark.class)
			.where("event = ? and user = ?", event.getId(), user.getId())
			.execute();
	}

	/**
	 * Removes all of this user's bookmarks across events.
	 */
	public static void deleteByUser(User user) {
		new Delete()
			.from(EventBookmark.class)
			.where("user = ?", user.getId())
			.execute();
	}
}
