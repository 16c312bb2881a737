/*
 * ActiveAndroid model for a received notification with its text, image, type string and context
 * ids. Static queries return unread rows newest first or one row by server id, and the nested enum
 * turns the stored type string into a constant.
 */
package com.cyvitia.models;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

@Table(name = "Notification")
public class Notification extends Model {
	/**
	 * Not declared unique, so the same id can be stored more than once.
	 */
	@Column(name = "notificationId")
	public String notificationId;

	@Column(name = "created")
	public Date created;

	@Column(name = "text")
	public String text;

	@Column(name = "image")
	public String image;

	@Column(name = "type")
	public String type;

	@Column(name = "contextEventId")
	public String contextEventId;

	@Column(name = "contextSubjectId")
	public String contextSubjectId;

	@Column(name = "userId")
	public String userId;

	@Column(name = "read")
	public boolean read;

	public Notification() {
		super();
	}

	/**
	 * Rows whose read flag is stored as 0, sorted by created descending.
	 */
	public static List<Notification> getUnreadNotifications() {
		return new Select()
			.from(Notification.class)
			.where("read = 0")
			.orderBy("created DESC")
			.execute();
	}

	/**
	 * Returns the first row matching the server id, or null when none do.
	 */
	public static Notification getByNotificationId(String id) {
		return new Select()
			.from(Notification.class)
			.where("notificationId = ?", id)
			.executeSingle();
	}

	public enum NOTIFICATION_TYPE {
		Bookmark,
		Comment,
		Follow,
		Invite,
		Vote;

		/**
		 * Compares case-insensitively against each constant's name: "follow" gives Follow, "VOTE"
		 * gives Vote. Null, empty or unmatched values return null instead of throwing as valueOf
		 * would.
		 */
		public static NOTIFICATION_TYPE fromValue(String value) {
			if (!TextUtils.isEmpty(value)) {
				if (Bookmark.name().compareToIgnoreCase(value) == 0) {
					return Bookmark;
				} else if (Comment.name().compareToIgnoreCase(value) == 0) {
					return Comment;
				} else if (Follow.name().compareToIgnoreCase(value) == 0) {
					return Follow;
				} else if (Vote.name().compareToIgnoreCase(value) == 0) {
					return Vote;
				} else if (Invite.name().compareToIgnoreCase(value) == 0) {
					return Invite;
				}
			}

			return null;
		}
	}
}
